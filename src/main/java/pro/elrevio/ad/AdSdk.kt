/*
 * Keeps the ad config fetched from the server and gates ad code on it. init starts the fetch, and
 * checkIsInitFinish either answers at once or queues the listener until the fetch ends, whether it
 * succeeds or not.
 */
package pro.elrevio.ad

import android.app.Application
import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.util.AdSdkHttpUtil

object AdSdk {
    lateinit var app: Application

    /** SDK服务器下发的配置，获取成功前为null */
    var sConfig: AdSdkConfigBean.Data? = null
    private var isIniting = false
    private val waitingListeners = ArrayList<OnAdSdkCheckInitListener>()

    /** 初始化：在子线程向SDK服务器获取配置 */
    @JvmStatic
    fun init(app: Application) {
        this.app = app
        isIniting = true
        AdSdkHttpUtil.getConfig { config ->
            sConfig = config
            isIniting = false
            // The queue is copied and cleared first. With isIniting now false, each queued
            // listener gets onSuccess, or onFailed if config is null.
            val listeners = ArrayList(waitingListeners)
            waitingListeners.clear()
            listeners.forEach { checkIsInitFinish(it) }
        }
    }

    fun isOpenDownloadConfirm(): Boolean {
        // False until a config arrives, and then true only for the value 1.
        return sConfig?.isOpenDownloadConfirm() == 1
    }

    /** 配置已获取时回调onSuccess，获取中则等待，获取失败或未初始化时回调onFailed */
    @JvmStatic
    fun checkIsInitFinish(lis: OnAdSdkCheckInitListener) {
        val config = sConfig
        if (config != null) lis.onSuccess(config)
        else if (isIniting) waitingListeners.add(lis)
        else lis.onFailed()
    }

    interface OnAdSdkCheckInitListener {
        fun onSuccess(sConfig: AdSdkConfigBean.Data)

        fun onFailed()
    }
}
