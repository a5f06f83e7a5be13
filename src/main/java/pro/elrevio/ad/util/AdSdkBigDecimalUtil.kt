/*
 * Divides via decimal strings, so 1.0 divided by 3.0 gives 0.3333333333, rounded half up at ten
 * places; a zero divisor throws.
 */
package pro.elrevio.ad.util

import java.math.BigDecimal
import java.math.RoundingMode

object AdSdkBigDecimalUtil {
    /** 精确除法，保留10位小数 */
    fun div(v1: Double, v2: Double): Double {
        return BigDecimal(v1.toString()).divide(BigDecimal(v2.toString()), 10, RoundingMode.HALF_UP).toDouble()
    }
}
