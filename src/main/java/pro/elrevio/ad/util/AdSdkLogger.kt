/*
 * Logs an error under the tag AdSdk and returns the same text.
 */
package pro.elrevio.ad.util

import android.util.Log

object AdSdkLogger {
    /** 打印错误并原样返回，便于直接作为回调的msg */
    fun e(msg: String): String {
        Log.e("AdSdk", msg)
        return msg
    }
}
