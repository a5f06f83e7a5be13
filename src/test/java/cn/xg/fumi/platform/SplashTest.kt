/*
 * Tests the splash view that Dart creates as a platform view, and the AdSdkS_jhg splash on its
 * own. Events are the calls recorded toward Dart on the view's own channel, printed output shows
 * which reports were sent, and the main looper is advanced by hand so countdowns end without real
 * waiting.
 */
package cn.xg.fumi.platform

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.xg.fumi.R
import cn.xg.fumi.TestApp
import cn.xg.fumi.callsToDart
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.util.ReflectionHelpers
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.AdSdkS_jhg
import pro.elrevio.ad.listener.OnAdSdkSplashListener

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val controller = TestApp.start()
    private val app = controller.get()

    /** Dart creating a splash view: its container and the events on its channel. */
    private fun splash(): Pair<ViewGroup, () -> List<String>> {
        val id = app.flutterEngine.platformViewsController.create("cn.xg.advert/SplashAdView", null)
        shadowOf(Looper.getMainLooper()).idle()
        // The container is taken as the Flutter view's child at the index equal to the view id,
        // which matches only while ids start at 0 and views are added in order.
        val flutterView = app.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
        val prefix = "cn.xg.advert/SplashAdView_$id "
        return flutterView.getChildAt(id) as ViewGroup to
            { app.callsToDart.filter { it.startsWith(prefix) }.map { it.removePrefix(prefix).removeSuffix(" null") } }
    }

    @Test
    fun networkSplashShowsReportsAClickAndSkipsAfterFiveSeconds() {
        var created: Pair<ViewGroup, () -> List<String>>? = null
        // Output is collected until both adType=1 reports and the word confirmed have been
        // printed, so show, click and confirmation are done before the asserts.
        TestApp.printed({ it.contains("adType=1&event=1") && it.contains("adType=1&event=2") && it.contains("confirmed") }) {
            created = splash()
            TestApp.waitUntil { created!!.second().contains("onShow") }
            created!!.first.findViewWithTag<View>("ad").performClick()
            // The click opens an alert dialog, and pressing its positive button gives the
            // confirmation.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        val (container, events) = created!!
        // With no skip tap, five seconds of looper time end the countdown, which reports onSkip
        // and empties the container.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("onShow", "onShow", "onClick", "onSkip"), events())
        assertEquals(0, container.childCount)
    }

    @Test
    fun nativeSplashUsesLayoutF1OrF2AndEndsOnCountdownOrSkip() {
        AdSdk.sConfig = TestApp.config("jhgIsKaipingYuansheng" to 1, "kaiPingYuanShengLeiXing" to 1)
        val (f1, f1Events) = splash()
        // Layout 1 is recognised by adContainer, rl_jumpParent and a visible iv_logo_gdt, and it
        // ends by its countdown.
        TestApp.waitUntil { f1.findViewById<View>(R.id.adContainer) != null }
        assertNotNull(f1.findViewById(R.id.rl_jumpParent))
        assertEquals(View.VISIBLE, f1.findViewById<View>(R.id.iv_logo_gdt).visibility)
        TestApp.waitUntil { f1Events().contains("onSkip") }

        AdSdk.sConfig = TestApp.config("jhgIsKaipingYuansheng" to 1, "kaiPingYuanShengLeiXing" to 2)
        val (f2, f2Events) = splash()
        TestApp.waitUntil { f2.findViewById<View>(R.id.v_jump) != null }
        assertNotNull(f2.findViewById(R.id.v_clickad_above))
        // In layout 2, tapping v_jump reports onSkip at once, without advancing the looper.
        f2.findViewById<View>(R.id.v_jump).performClick()
        assertEquals(listOf("onShow", "onShow", "onSkip"), f2Events())
    }

    @Test
    fun anEmptyIdFailsOverAndBothEmptySkipWithoutShowing() {
        // With only jhgKaipingId empty, the native splash is shown instead.
        AdSdk.sConfig = TestApp.config("jhgKaipingId" to "")
        val (native, _) = splash()
        TestApp.waitUntil { native.findViewById<View>(R.id.adContainer) != null }

        AdSdk.sConfig = TestApp.config("jhgKaipingId" to "", "jhgKaipingYuanshengId" to "")
        val (none, events) = splash()
        // With both ids empty, the view reports onSkip at once and adds no child.
        assertEquals(listOf("onSkip"), events())
        assertEquals(0, none.childCount)
    }

    @Test
    fun finishWaitsWhilePausedShowsOnceAndNeedsAVisibleContainer() {
        val completions = ArrayList<String>()
        val listener = object : OnAdSdkSplashListener {
            override fun onComplete(isSuccess: Boolean?, msg: String?) {
                completions.add("$isSuccess")
            }

            override fun onAdLoaded() {}

            override fun onAdShow() {}

            override fun onAdClick() {}
        }
        val container = FrameLayout(app)
        app.addContentView(container, ViewGroup.LayoutParams(-1, -1))
        val splash = AdSdkS_jhg(app, container, listener)
        splash.show()
        shadowOf(Looper.getMainLooper()).idle()
        // While paused, five seconds pass without any completion, so the finish waits for resume.
        controller.pause()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(completions.isEmpty())
        controller.resume()
        // By the end of this second show the list holds true and then false: the splash completes
        // successfully once, and a repeated show reports false.
        splash.show()
        assertEquals(listOf("true", "false"), completions)

        // A container set to GONE makes a new splash complete with false right away.
        container.visibility = View.GONE
        AdSdkS_jhg(app, container, listener).show()
        assertEquals("false", completions.last())
        assertEquals(1, container.childCount)

        // The application's private list of lifecycle callbacks is read by reflection to check
        // that a splash leaves none registered once its activity is destroyed.
        val callbacks = ReflectionHelpers.getField<List<*>>(app.application, "mActivityLifecycleCallbacks")
        val registered = callbacks.size
        AdSdkS_jhg(app, FrameLayout(app), listener).show()
        controller.pause().stop().destroy()
        assertEquals(registered, callbacks.size)
    }
}
