/*
 * Runs the DLNA plugin end to end under Robolectric. Calls go through the app's method channel to
 * the renderers the test app provides, and assertions read the messages sent back to Dart and the
 * printed renderer log. All tests share the DlnaManager singleton, so destroy runs after each test
 * to shut the registry down.
 */
package cn.taltetra.flutter.flutter_dlna

import android.os.Looper
import c.b.a.h.n.e
import cn.taltetra.flutter.flutter_dlna.screening.DlnaController
import cn.taltetra.flutter.flutter_dlna.screening.DlnaManager
import cn.taltetra.flutter.flutter_dlna.screening.listener.DlnaPlayListener
import cn.taltetra.flutter.flutter_dlna.screening.model.DlnaDevice
import cn.taltetra.flutter.flutter_dlna.screening.model.MediaInfo
import cn.xg.fumi.DLNA
import cn.xg.fumi.TestApp
import cn.xg.fumi.call
import cn.xg.fumi.callsToDart
import com.google.gson.Gson
import dlna.MediaRendererStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.jupnp.model.meta.DeviceDetails
import org.jupnp.model.meta.DeviceIdentity
import org.jupnp.model.meta.LocalDevice
import org.jupnp.model.meta.LocalService
import org.jupnp.model.types.UDADeviceType
import org.jupnp.model.types.UDN
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DlnaTest {
    /**
     * JUnit creates a new instance for each test, so each test starts its own app.
     */
    private val app = TestApp.start().get()

    private fun init() {
        // The reply text is compared exactly, including the quotes and the trailing space inside
        // them.
        assertEquals("success \"Android dlna init,use Cling \"", app.call(DLNA, "init"))
        // connect sets the registry from a posted callback on a background thread, so the test
        // waits here instead of reading null.
        TestApp.waitUntil { DlnaManager.getInstance().registry != null }
    }

    /**
     * Parses the JSON list from the newest search_callback message sent to Dart; each entry is a
     * map with keys such as name and id.
     */
    @Suppress("UNCHECKED_CAST")
    private fun lastSearch() = Gson().fromJson(app.callsToDart.last { it.startsWith("flutter_dlna search_callback ") }
        .substringAfter("search_callback "), List::class.java) as List<Map<String, String>>

    @After
    fun destroy() {
        // Shutting down the shared registry here lets the next test's init start a fresh one.
        app.call(DLNA, "destroy")
    }

    @Test
    fun castsToTheChosenRendererOnly() {
        init()
        app.call(DLNA, "startSearchWithTimer")
        val renderers = lastSearch()
        assertEquals(setOf("Living Room TV", "Bedroom TV"), renderers.map { it["name"] }.toSet())
        // Destructuring takes the first two entries; the assertions use only each entry's name and
        // id.
        val (other, chosen) = renderers
        val printed = TestApp.printed {
            app.call(DLNA, "setDevice", chosen["id"])
            // An unknown id must leave the chosen renderer in place, as the assertions below show
            // casting still reaches it.
            app.call(DLNA, "setDevice", "uuid:unknown")
            app.call(DLNA, "setVideoNameAndUrl", arrayListOf("Movie", "http://127.0.0.1/movie.mp4"))
            app.call(DLNA, "startPlay")
            // An empty name still casts; the second SetAVTransportURI asserted below shows this.
            app.call(DLNA, "setVideoNameAndUrl", arrayListOf("", "http://127.0.0.1/clip.mp4"))
            app.call(DLNA, "startPlay")
        }
        assertTrue(printed, printed.contains("[renderer ${chosen["name"]}] SetAVTransportURI http://127.0.0.1/movie.mp4 "))
        assertTrue(printed, printed.contains("<dc:title>Movie</dc:title>"))
        assertTrue(printed, printed.contains("[renderer ${chosen["name"]}] PLAYING"))
        // No printed line may name the other renderer, so nothing was sent to it.
        assertFalse(printed, printed.contains(other["name"]!!))
        assertTrue(printed, printed.contains("[renderer ${chosen["name"]}] SetAVTransportURI http://127.0.0.1/clip.mp4 "))

        app.call(DLNA, "stopSearchWithTimer")
        val calls = app.callsToDart.size
        // A renderer added after stopSearchWithTimer must not produce a message to Dart; draining
        // the main looper runs any posted callback before the counts are compared.
        DlnaManager.getInstance().registry.controlPoint().registry.addDevice(MediaRendererStandIn.create("Kitchen TV"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(calls, app.callsToDart.size)
        // A new search lists the new renderer, because startSearch hands listeners every device
        // the registry knows.
        app.call(DLNA, "startSearchWithTimer")
        assertTrue(lastSearch().any { it["name"] == "Kitchen TV" })
        assertEquals("notImplemented", app.call(DLNA, "pause"))
        assertEquals("success \"Android dlna destroy,use Cling \"", app.call(DLNA, "destroy"))
        assertNull(DlnaManager.getInstance().registry)
    }

    @Test
    fun devicesThatAreNotRenderersAreLeftOut() {
        init()
        // A media server with no services; the search result must still list only the two
        // renderers.
        val server = LocalDevice(DeviceIdentity(UDN("nas")), UDADeviceType("MediaServer"), DeviceDetails("NAS"), null as LocalService<*>?)
        DlnaManager.getInstance().registry.controlPoint().registry.addDevice(server)
        // Waits until some search_callback has been sent before checking that the latest one
        // leaves out the server.
        TestApp.waitUntil { app.callsToDart.any { it.startsWith("flutter_dlna search_callback ") } }
        assertEquals(setOf("Living Room TV", "Bedroom TV"), lastSearch().map { it["name"] }.toSet())
    }

    @Test
    fun playListenersHearTheStatusOrTheError() {
        val heard = ArrayList<String>()
        val controller = DlnaController(app)
        controller.addPlayListener(object : DlnaPlayListener {
            override fun onPlayStatus(status: e?) {
                heard.add("status $status")
            }

            override fun onPlayError(status: e?, errorCode: Int, errorMsg: String?) {
                heard.add("error $errorCode")
            }
        })
        val movie = MediaInfo().apply { url = "http://127.0.0.1/movie.mp4"; name = "Movie"; type = 2 }
        // Called before init and before setDevice, so this call gives the ERROR_NO_DEVICE entry.
        controller.setMediaInfo(movie)
        init()
        val bedroom = DlnaManager.getInstance().registry.f().first { it.m().d() == "Bedroom TV" }
        controller.setDevice(DlnaDevice(bedroom, "Bedroom TV"))
        // An empty MediaInfo is expected to fail at SetAVTransportURI.
        controller.setMediaInfo(MediaInfo())
        controller.setMediaInfo(movie)
        TestApp.waitUntil { heard.size == 3 }
        // Expects exactly three reports in this order: the no-device error, the SetAVTransportURI
        // failure, and the status from GetTransportInfo after the full chain.
        assertEquals(listOf("error ${DlnaController.ERROR_NO_DEVICE}", "error ${DlnaController.ERROR_SET_URI}", "status PLAYING"), heard)
    }
}
