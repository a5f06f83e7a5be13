/*
 * Converts between px and dp using the display density, rounding to nearest; for example, 1080 px
 * at density 3 gives 360 dp.
 */
package pro.elrevio.ad.util

import android.content.Context

object AdSdkUnitUtil {
    fun px2dp(context: Context, px: Int): Int {
        return (px / context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun dp2px(context: Context, dp: Float): Int {
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }
}
