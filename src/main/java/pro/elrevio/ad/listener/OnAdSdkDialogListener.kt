/*
 * Callbacks through which AdSdkDF2 and AdSdkDI3 report loading, display, clicks, closing and
 * errors.
 */
package pro.elrevio.ad.listener

interface OnAdSdkDialogListener {
    fun onAdClick()

    fun onAdClose()

    fun onAdShow()

    fun onError(msg: String?)

    fun onLoaded()
}
