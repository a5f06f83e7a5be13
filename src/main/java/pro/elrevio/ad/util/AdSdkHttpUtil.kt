/*
 * Talks to the ad config server on new threads. getConfig fetches path config, parses it with Gson
 * into AdSdkConfigBean, and posts its data to the main thread, or null on any failure. upload
 * sends adType and event as a form-style POST and only logs failures.
 */
package pro.elrevio.ad.util

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.net.URL
import pro.elrevio.ad.bean.AdSdkConfigBean

/** 与SDK服务器通信，都在子线程执行；服务器地址是设置项adsdk.server（系统属性） */
object AdSdkHttpUtil {
    private val handler = Handler(Looper.getMainLooper())

    /** 获取配置，在主线程回调，失败时为null */
    fun getConfig(callback: (AdSdkConfigBean.Data?) -> Unit) {
        Thread {
            val config = try {
                Gson().fromJson(request("config", null), AdSdkConfigBean::class.java).data
            } catch (e: Exception) {
                AdSdkLogger.e("pro.elrevio.ad.util.AdSdkHttpUtil.getConfig:$e")
                null
            }
            handler.post { callback(config) }
        }.start()
    }

    /**
     * 上报事件
     * @param adType 1:开屏；2:插屏；3:激励视频
     * @param event 1:展示；2:点击；3:失败
     */
    fun upload(adType: Int, event: Int) {
        Thread {
            try {
                request("upload", "adType=$adType&event=$event")
            } catch (e: Exception) {
                AdSdkLogger.e("pro.elrevio.ad.util.AdSdkHttpUtil.upload:$e")
            }
        }.start()
    }

    private fun request(path: String, body: String?): String {
        // The base address comes from the adsdk.server system property. If the property is unset,
        // the address starts with the text null, the URL cannot be built, and both callers catch
        // the exception.
        val connection = URL("${System.getProperty("adsdk.server")}/$path").openConnection() as HttpURLConnection
        connection.connectTimeout = 5000
        connection.readTimeout = 5000
        // A body makes the request a POST; without one it stays a GET.
        if (body != null) {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.outputStream.use { it.write(body.toByteArray()) }
        }
        // Reading inputStream completes the request and throws on a status of 400 or above, which
        // both callers catch.
        return connection.inputStream.bufferedReader().use { it.readText() }
    }
}
