/*
 * Drives AdSdkDialog_us through a listener that records its callbacks in order as plain names. One
 * test runs a single load, show and dismiss cycle, in which a second show while the dialog is up
 * reports onError. The other checks that an empty jhgChapingYuanshengId still leads to a dialog
 * through dialog3, and which of dialog2 and dialog3 the config leaves null.
 */
package pro.elrevio.ad

import android.os.Looper
import cn.xg.fumi.TestApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import pro.elrevio.ad.listener.OnAdSdkDialogListener

@RunWith(RobolectricTestRunner::class)
class AdSdkDialogTest {
    private val activity = TestApp.start().get()
    private val events = ArrayList<String>()
    private val listener = object : OnAdSdkDialogListener {
        override fun onAdClick() {
            events.add("onAdClick")
        }

        override fun onAdClose() {
            events.add("onAdClose")
        }

        override fun onAdShow() {
            events.add("onAdShow")
        }

        override fun onError(msg: String?) {
            events.add("onError")
        }

        override fun onLoaded() {
            events.add("onLoaded")
        }
    }

    @Test
    fun readmeExampleShowsOnceAndDismisses() {
        val dialogAd = AdSdkDialog_us(activity, listener)
        dialogAd.load()
        dialogAd.show()
        TestApp.waitUntil { events.contains("onAdShow") }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        dialogAd.show()
        dialogAd.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // onError comes from the repeated show while the dialog is up, and onAdClose comes from
        // dismiss once the looper runs.
        assertEquals(listOf("onLoaded", "onAdShow", "onError", "onAdClose"), events)
    }

    @Test
    fun platformTwoShowsAfterPlatformOneFailsAndTheJhgFieldsChooseTheOrder() {
        // An empty jhgChapingYuanshengId makes the first platform fail, and the dialog expected on
        // screen is dialog3's.
        AdSdk.sConfig = TestApp.config("jhgChapingYuanshengId" to "")
        val failingOver = AdSdkDialog_us(activity, listener)
        failingOver.show()
        TestApp.waitUntil { events.contains("onAdShow") }
        assertNotNull(failingOver.dialog3)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)

        // These cases only construct AdSdkDialog_us, so which of dialog2 and dialog3 stays null
        // follows from the config alone.
        AdSdk.sConfig = TestApp.config("jhgIsChapingYuansheng" to 0)
        assertNull(AdSdkDialog_us(activity, listener).dialog2)
        AdSdk.sConfig = TestApp.config("jhgIsChapingYuansheng" to 0, "jhgAppId" to "")
        assertNull(AdSdkDialog_us(activity, listener).dialog3)
    }
}
