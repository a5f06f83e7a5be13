/*
 * Reads the screen width in pixels from the context's display metrics.
 */
package pro.elrevio.ad.util

import android.content.Context

object AdSdkScreenUtil {
    /** 屏幕宽度，单位px */
    fun getScreenWidth(context: Context): Int {
        return context.resources.displayMetrics.widthPixels
    }
}
