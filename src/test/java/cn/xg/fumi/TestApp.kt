package cn.xg.fumi

import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pro.elrevio.ad.AdSdk
import pro.elrevio.ad.bean.AdSdkConfigBean
import sdkserver.SdkServerStandIn

/** Starts the app as the start command does: SDK server and renderer stand-ins, then MainActivity with the fetched config. */
object TestApp {
    /**
     * First use of TestApp runs this, so the server is up before any config fetch.
     */
    init {
        SdkServerStandIn.start()
        // Read when the UPnP registry starts: one renderer per comma-separated name.
        System.setProperty("dlna.renderers", "Living Room TV,Bedroom TV")
    }

    fun start(): ActivityController<MainActivity> {
        // A config left by an earlier test would answer at once, before this start's fetch lands.
        AdSdk.sConfig = null
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        var finished = false
        // Waits for the fetch to end either way, so start() also returns when init fails.
        AdSdk.checkIsInitFinish(object : AdSdk.OnAdSdkCheckInitListener {
            override fun onSuccess(sConfig: AdSdkConfigBean.Data) {
                finished = true
            }

            override fun onFailed() {
                finished = true
            }
        })
        waitUntil { finished }
        return controller
    }

    /** Runs the main looper, and lets real time pass for background threads, until condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        // At most ten seconds of real time; after that check throws IllegalStateException("timed
        // out").
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Sleep lets background threads work; idle then runs what they posted to the main
            // looper.
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** The stand-in server's config with some fields changed. */
    fun config(vararg changes: Pair<String, Any>): AdSdkConfigBean.Data {
        val data = Gson().fromJson(javaClass.getResource("/sdkserver/adsdk-config.json")!!.readText(), JsonObject::class.java)
            .getAsJsonObject("data")
        // JsonObject.add replaces a field of the same name, so each pair overrides the server's
        // value.
        changes.forEach { (name, value) -> data.add(name, Gson().toJsonTree(value)) }
        return Gson().fromJson(data, AdSdkConfigBean.Data::class.java)
    }

    /** What block printed to standard output (the stand-ins print there), once until holds for it. */
    fun printed(until: (String) -> Boolean = { true }, block: () -> Unit): String {
        val out = ByteArrayOutputStream()
        val original = System.out
        System.setOut(PrintStream(out, true))
        try {
            block()
            waitUntil { until(out.toString()) }
        } finally {
            System.setOut(original)
        }
        return out.toString()
    }
}

const val DLNA = "flutter_dlna"

fun MainActivity.call(channel: String, method: String, arguments: Any? = null): String =
    flutterEngine.dartExecutor.invokeMethod(channel, method, arguments)

val MainActivity.callsToDart: List<String> get() = flutterEngine.dartExecutor.callsToDart
