/*
 * Checks that a reward video started from Dart reports show, click, reward and close back on the
 * same channel, and that an empty jhgJiliId makes the next show report onError instead; events are
 * read from the calls the engine records toward Dart.
 */
package cn.xg.fumi

import android.os.Looper
import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.elrevio.ad.AdSdk

@RunWith(RobolectricTestRunner::class)
class RewardTest {
    private val app = TestApp.start().get()

    /**
     * Each kept entry is the event's JSON-encoded argument with its quotes, e.g. "onShow".
     */
    private fun rewardEvents() = app.callsToDart.filter { it.startsWith("cn.xg.advert/event rewardVideo ") }
        .map { it.substringAfter("rewardVideo ") }

    private fun tap(tag: String) = app.window.decorView.findViewWithTag<View>(tag).performClick()

    @Test
    fun rewardVideoEventsReachDart() {
        assertEquals("success null", app.call("cn.xg.advert/event", "showRewardAd"))
        TestApp.waitUntil { rewardEvents().isNotEmpty() }
        tap("ad")
        // Five seconds of main-looper time let the video's delayed completion and reward run
        // before close is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        tap("ad_close")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("\"onShow\"", "\"onClick\"", "\"onRewardVerify:true\"", "\"onClose\""), rewardEvents())

        AdSdk.sConfig = TestApp.config("jhgJiliId" to "")
        app.call("cn.xg.advert/event", "showRewardAd")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("\"onError\"", rewardEvents().last())
    }
}
