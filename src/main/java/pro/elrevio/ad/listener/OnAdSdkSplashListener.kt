/*
 * Callbacks for a splash ad's loading, display, clicks, and its single completion.
 */
package pro.elrevio.ad.listener

interface OnAdSdkSplashListener {
    /** 结束（跳转），只回调一次；isSuccess为false时msg是失败原因 */
    fun onComplete(isSuccess: Boolean?, msg: String?)

    fun onAdLoaded()

    fun onAdShow()

    fun onAdClick()
}
