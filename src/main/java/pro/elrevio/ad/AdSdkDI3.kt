/*
 * Loads and shows one interstitial ad with the same load-then-show handshake as AdSdkDF2: calling
 * show() before the ad arrives sets a flag that onADReceive honours. hasVoice keeps the mute
 * setting, so it applies both to the current ad and to one created later.
 */
package pro.elrevio.ad

import android.app.Activity
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.comm.util.AdError
import pro.elrevio.ad.listener.OnAdSdkDialogListener
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger

/**
 * @desc 插屏：优量汇插屏广告
 */
class AdSdkDI3(val context: Activity, val onLis: OnAdSdkDialogListener) {
    private var interstitialAD: UnifiedInterstitialAD? = null
    private var isLoaded = false
    private var isNeedShowWhenLoad = false
    private var hasVoice = true

    /** 加载 */
    fun load() {
        // A missing config or an empty id stops here with an error, and no ad object is created.
        val posId = AdSdk.sConfig?.jhgChapingId ?: ""
        if (posId == "") {
            onLis.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDI3.load:广告位id为空"))
            return
        }
        interstitialAD = UnifiedInterstitialAD(context, posId, object : UnifiedInterstitialADListener {
            override fun onADReceive() {
                isLoaded = true
                onLis.onLoaded()
                // Shows at once only when show() came before the ad arrived.
                if (isNeedShowWhenLoad) interstitialAD?.show()
            }

            override fun onNoAD(adError: AdError?) {
                onLis.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkDI3.load:code:${adError?.errorCode}  msg:${adError?.errorMsg}"))
            }

            override fun onADExposure() {
                // Reported as interstitial shown (2, 1); the click below is reported as (2, 2).
                AdSdkHttpUtil.upload(2, 1)
                onLis.onAdShow()
            }

            override fun onADClicked() {
                AdSdkHttpUtil.upload(2, 2)
                onLis.onAdClick()
            }

            override fun onADClosed() {
                onLis.onAdClose()
            }
        })
        // Applies the current sound setting before loading; hasVoice starts as true, so the video
        // is unmuted unless setHasVoice(false) was called first.
        interstitialAD?.setVideoMuted(!hasVoice)
        interstitialAD?.loadAD()
    }

    /** 展示，未加载完成时加载完成后再展示 */
    fun show() {
        if (isLoaded) interstitialAD?.show()
        else {
            isNeedShowWhenLoad = true
            // Loading starts only when no ad object exists yet.
            if (interstitialAD == null) load()
        }
    }

    /** 设置是否有声音，false时静音播放 */
    fun setHasVoice(hasVoice: Boolean) {
        this.hasVoice = hasVoice
        interstitialAD?.setVideoMuted(!hasVoice)
    }

    fun getEcpm(): String? = interstitialAD?.ecpm?.toString()

    fun getEcpmLevel(): String? = interstitialAD?.ecpmLevel

    fun getAdNetWorkName(): String? = interstitialAD?.adNetWorkName
}
