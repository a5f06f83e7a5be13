/*
 * Loads one native template ad and shows it in a Dialog, so show() may come before or after
 * loading finishes. load() builds the ad from the config's placement id, renders the first ad
 * returned, and marks it loaded once rendering succeeds. show() either opens the dialog at once or
 * sets a flag that the render callback honours. Impressions and clicks are reported to the server
 * as interstitial events.
 */
package pro.elrevio.ad

import android.app.Activity
import android.app.Dialog
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import pro.elrevio.ad.listener.OnAdSdkDialogListener
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger
import pro.elrevio.ad.util.AdSdkScreenUtil
import pro.elrevio.ad.util.AdSdkUnitUtil

/**
 * @desc 原生插屏：优量汇原生模板广告放在Dialog里展示
 * @param widthDp 广告宽度，0为屏幕宽度
 */
class AdSdkDF2(val context: Activity, val widthDp: Int, val onLis: OnAdSdkDialogListener) {
    private var nativeExpressAD: NativeExpressAD? = null
    private var feedView: NativeExpressADView? = null
    private var dialog: Dialog? = null
    private var isLoaded = false
    private var isNeedShowWhenLoad = false

    /** 加载 */
    fun load() {
        try {
            // A missing config and an empty id both become the empty string, which ends the load
            // with an error before any ad object exists.
            val posId = AdSdk.sConfig?.jhgChapingYuanshengId ?: ""
            if (posId == "") {
                onLis.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.load:广告位id为空"))
                return
            }
            // Width 0 means full screen width converted to dp; for example, 1080 px at density 3
            // becomes 360. Height is left to the ad.
            val width = if (widthDp == 0) AdSdkUnitUtil.px2dp(context, AdSdkScreenUtil.getScreenWidth(context)) else widthDp
            nativeExpressAD = NativeExpressAD(context, ADSize(width, ADSize.AUTO_HEIGHT), posId, object : NativeExpressAD.NativeExpressADListener {
                override fun onNoAD(adError: AdError?) {
                    onLis.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.load:code:${adError?.errorCode}  msg:${adError?.errorMsg}"))
                }

                override fun onADLoaded(adList: MutableList<NativeExpressADView>?) {
                    // Only the first ad is used, and it must render before it counts as loaded.
                    feedView = adList?.firstOrNull()
                    if (feedView == null) onLis.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.load:广告数量为0"))
                    else feedView?.render()
                }

                override fun onRenderSuccess(adView: NativeExpressADView?) {
                    isLoaded = true
                    onLis.onLoaded()
                    // Opens the dialog only when show() was called before rendering finished.
                    if (isNeedShowWhenLoad) showDialog()
                }

                override fun onRenderFail(adView: NativeExpressADView?) {
                    onLis.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.load:渲染失败"))
                }

                override fun onADExposure(adView: NativeExpressADView?) {
                    // adType 2 with event 1 is an interstitial shown; event 2 is a click.
                    AdSdkHttpUtil.upload(2, 1)
                    onLis.onAdShow()
                }

                override fun onADClicked(adView: NativeExpressADView?) {
                    AdSdkHttpUtil.upload(2, 2)
                    onLis.onAdClick()
                }

                override fun onADClosed(adView: NativeExpressADView?) {
                    // Dismissing the dialog runs its dismiss listener, which destroys the view and
                    // calls onAdClose.
                    dismiss()
                }

                override fun onADLeftApplication(adView: NativeExpressADView?) {
                }
            })
            // Requests exactly one ad.
            nativeExpressAD?.loadAD(1)
        } catch (e: Exception) {
            onLis.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDF2.load:异常"))
            e.printStackTrace()
        }
    }

    /** 展示，未加载完成时加载完成后再展示 */
    fun show() {
        if (isLoaded) showDialog()
        else {
            isNeedShowWhenLoad = true
            // A load already started is not repeated; the pending flag lets its render callback
            // show the dialog.
            if (nativeExpressAD == null) load()
        }
    }

    private fun showDialog() {
        dialog = Dialog(context).apply {
            // Reached only after a render success, which follows onADLoaded setting feedView.
            setContentView(feedView!!)
            setOnDismissListener {
                feedView?.destroy()
                onLis.onAdClose()
            }
            show()
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    fun getEcpm(): String? = feedView?.ecpm?.toString()

    fun getEcpmLevel(): String? = feedView?.ecpmLevel

    fun getAdNetWorkName(): String? = nativeExpressAD?.adNetWorkName
}
