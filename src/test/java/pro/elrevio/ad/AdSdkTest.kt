/*
 * Checks how AdSdk setup depends on the server. With the server up, the config fetched at start
 * equals the server's JSON and download confirmation is on. With its address property cleared,
 * init fails and a splash view skips. It also traces the order in which AdSdkTypeUtil tries
 * platforms.
 */
package pro.elrevio.ad

import android.os.Looper
import cn.xg.fumi.TestApp
import cn.xg.fumi.callsToDart
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.util.AdSdkTypeUtil

@RunWith(RobolectricTestRunner::class)
class AdSdkTest {

    @Test
    fun initGetsTheConfigFromTheServer() {
        TestApp.start()
        assertEquals(TestApp.config().jhgKaipingId, AdSdk.sConfig?.jhgKaipingId)
        assertEquals(true, AdSdk.isOpenDownloadConfirm())
    }

    @Test
    fun withTheServerDownInitFailsAndTheSplashSkipsWithoutShowing() {
        // Naming TestApp first runs its init, which starts the server, so the property saved here
        // is its value after that start; the finally block puts it back for later tests.
        val server = TestApp.let { System.getProperty("adsdk.server") }
        System.clearProperty("adsdk.server")
        try {
            val app = TestApp.start().get()
            var failed = false
            // Start has already waited for init to end, so the listener is expected to run before
            // checkIsInitFinish returns.
            AdSdk.checkIsInitFinish(object : AdSdk.OnAdSdkCheckInitListener {
                override fun onSuccess(sConfig: AdSdkConfigBean.Data) {}

                override fun onFailed() {
                    failed = true
                }
            })
            assertEquals(true, failed)
            app.flutterEngine.platformViewsController.create("cn.xg.advert/SplashAdView", null)
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(listOf("cn.xg.advert/SplashAdView_0 onSkip null"), app.callsToDart)
        } finally {
            System.setProperty("adsdk.server", server)
        }
    }

    @Test
    fun typeUtilTriesPlatformsInOrderSkipsFailsOverAndStopsOnSuccess() {
        val tried = ArrayList<String>()
        val lis = object : AdSdkTypeUtil.OnShowWhichPlatformLis {
            override fun onPlatform1() {
                tried.add("1")
            }

            override fun onPlatform2() {
                tried.add("2")
            }

            override fun onPlatform3() {
                tried.add("3")
            }

            override fun onFailed(msg: String) {
                tried.add("failed")
            }
        }
        // Expected trace: start tries 2, failing 2 tries 1, and failing 1 leaves nothing, so
        // onFailed runs; platform 3 is never tried.
        val all = AdSdkTypeUtil("all", "2", "", "1", 1, 1, 0, lis)
        all.start()
        all.failedPlatform("2")
        all.failedPlatform("1")
        assertEquals(listOf("2", "1", "failed"), tried)

        tried.clear()
        val skipping = AdSdkTypeUtil("skipping", "2", "3", "1", 1, 0, 0, lis)
        skipping.start()
        // After success, a later failure of the same platform tries nothing more.
        skipping.success("1")
        skipping.failedPlatform("1")
        assertEquals(listOf("1"), tried)
    }
}
