/*
 * Wraps two dialog ad implementations behind one object. Once the SDK reports it is initialized,
 * an AdSdkTypeUtil picks a platform, and its callbacks create either an AdSdkDF2 or an AdSdkDI3
 * whose events are forwarded to the caller's listener. Callers use load, show and the ecpm getters
 * on this wrapper, which forward to whichever dialog currently exists. When a dialog fails, it is
 * cleared and the util is told which platform failed. If show was already called, any replacement
 * dialog the util creates is shown as soon as it exists.
 */
package pro.elrevio.ad

import android.app.Activity
import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.listener.OnAdSdkDialogListener
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkTypeUtil

class AdSdkDialog_us {
    lateinit var adSdkDialogUtil: AdSdkTypeUtil
    var dialog2: AdSdkDF2? = null
    var dialog3: AdSdkDI3? = null
    /**
     * Set only by a dialog's onError after show has been called, so the next dialog built in
     * onPlatform1 or onPlatform2 shows itself right away.
     */
    private var isNeedShowWhenLoad = false
    /**
     * Enforces one show per instance.
     */
    private var isShowed = false
    private var isJhg = false

    val context: Activity
    val widthDp: Int
    val onLis: OnAdSdkDialogListener?

    constructor(context: Activity, onLis: OnAdSdkDialogListener?) {
        this.context = context
        this.onLis = onLis
        // Zero when no width is given; the width reaches only AdSdkDF2.
        this.widthDp = 0
        init()
    }

    constructor(context: Activity, widthDp: Int, onLis: OnAdSdkDialogListener?) {
        this.context = context
        this.onLis = onLis
        this.widthDp = widthDp
        init()
    }

    private fun init() {
        // Everything below runs inside this callback, so dialog2 and dialog3 stay null until the
        // SDK finishes initializing, and calls made earlier forward to nothing.
        AdSdk.checkIsInitFinish(object : AdSdk.OnAdSdkCheckInitListener {
            override fun onFailed() {
                onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDialog_us.init:初始化失败"))
            }

            override fun onSuccess(sConfig: AdSdkConfigBean.Data) {
                try {
                    // isJhg picks the jhg type name and the jhg config getters for every argument
                    // below.
                    if (sConfig.getJhgAppId() != "") isJhg = true
                    // The two platform strings swap on the chaping flag: flag 1 gives "1","2",
                    // otherwise "2","1". These are the same ids passed back through success and
                    // failedPlatform.
                    adSdkDialogUtil = AdSdkTypeUtil(
                        if (isJhg) "AdType_chapingOrFeed_jhg" else "AdType_chapingOrFeed",
                        if (if (isJhg) sConfig.getJhgIsChapingYuansheng() == 1 else sConfig.isChapingYuansheng() == 1) "1" else "2",
                        if (if (isJhg) sConfig.getJhgIsChapingYuansheng() == 1 else sConfig.isChapingYuansheng() == 1) "2" else "1",
                        "",
                        if (isJhg) sConfig.getJhgChapingYuansheng() else sConfig.getChapingYuansheng2(),
                        if (isJhg) sConfig.getJhgChapingChaping() else sConfig.getChapingYuansheng3(),
                        0,
                        object : AdSdkTypeUtil.OnShowWhichPlatformLis {
                            override fun onFailed(msg: String) {
                                onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDialog_us.init:$msg"))
                            }

                            override fun onPlatform1() {
                                dialog2 = AdSdkDF2(
                                    context,
                                    widthDp,
                                    object : OnAdSdkDialogListener {
                                        override fun onAdClick() {
                                            onLis?.onAdClick()
                                        }

                                        override fun onAdClose() {
                                            onLis?.onAdClose()
                                        }

                                        override fun onAdShow() {
                                            onLis?.onAdShow()
                                            // Platform "1" is reported as successful only once the
                                            // ad is actually displayed.
                                            adSdkDialogUtil.success("1")
                                        }

                                        override fun onError(msg: String?) {
                                            // The error is not forwarded to onLis. The failed
                                            // dialog is dropped so load and the getters no longer
                                            // reach it, and the failure goes to the util instead.
                                            dialog2 = null
                                            if (isShowed) isNeedShowWhenLoad = true
                                            adSdkDialogUtil.failedPlatform("1")
                                        }

                                        override fun onLoaded() {
                                            onLis?.onLoaded()
                                        }
                                    })
                                // Shows at once when an earlier dialog failed after show was
                                // requested.
                                if (isNeedShowWhenLoad) dialog2?.show()
                            }

                            override fun onPlatform2() {
                                dialog3 = AdSdkDI3(
                                    context,
                                    object : OnAdSdkDialogListener {
                                        override fun onAdClick() {
                                            onLis?.onAdClick()
                                        }

                                        override fun onAdClose() {
                                            onLis?.onAdClose()
                                        }

                                        override fun onAdShow() {
                                            onLis?.onAdShow()
                                            // Platform "2" is reported as successful only on
                                            // display, matching the id used in failedPlatform
                                            // below.
                                            adSdkDialogUtil.success("2")
                                        }

                                        override fun onError(msg: String?) {
                                            dialog3 = null
                                            if (isShowed) isNeedShowWhenLoad = true
                                            adSdkDialogUtil.failedPlatform("2")
                                        }

                                        override fun onLoaded() {
                                            onLis?.onLoaded()
                                        }
                                    })
                                if (isNeedShowWhenLoad) dialog3?.show()
                            }

                            // No third platform is handled here.
                            override fun onPlatform3() {
                            }
                        })
                    // start runs only after adSdkDialogUtil is assigned, because the platform
                    // callbacks read it.
                    adSdkDialogUtil.start()
                } catch (e: Exception) {
                    // Any exception while reading config or building and starting the util is
                    // reported to the listener instead of propagating.
                    onLis?.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDialog_us.init:异常"))
                    e.printStackTrace()
                }
            }
        })
    }

    fun getEcpm(): String? {
        // Prefers dialog2 and falls back to dialog3. Returns null when neither exists.
        return if (dialog2 != null) dialog2?.getEcpm()
        else dialog3?.getEcpm()
    }

    fun getEcpmLevel(): String? {
        return if (dialog2 != null) dialog2?.getEcpmLevel()
        else dialog3?.getEcpmLevel()
    }

    fun getAdNetWorkName(): String? {
        return if (dialog2 != null) dialog2?.getAdNetWorkName()
        else dialog3?.getAdNetWorkName()
    }

    /**
     * 设置是否有声音
     */
    fun setHasVoice(hasVoice: Boolean) {
        // Only the AdSdkDI3 dialog takes this setting.
        dialog3?.setHasVoice(hasVoice)
    }

    fun load() {
        // Before init finishes, both dialogs are null and this does nothing.
        dialog2?.load()
        dialog3?.load()
    }

    fun show() {
        // A second call only reports an error to the listener.
        if (isShowed) {
            onLis?.onError("一个广告对象只能展示一次")
            return
        }
        isShowed = true

        dialog2?.show()
        dialog3?.show()
    }

    fun dismiss() {
        dialog2?.dismiss()
    }

}
