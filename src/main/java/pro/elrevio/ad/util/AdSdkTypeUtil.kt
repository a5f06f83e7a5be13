/*
 * Picks which ad platform to show in a fixed order and falls back through the rest on failure.
 * Callers call start, then report each outcome with success or failedPlatform; after success,
 * failures no longer move on to the next platform.
 */
package pro.elrevio.ad.util

/**
 * 决定展示哪个平台：按first、second、third的顺序尝试平台"1"、"2"、"3"，空字符串和数量（n1对应"1"，依此类推）为0的平台跳过。
 * 平台失败时换下一个未尝试的平台，都失败时回调onFailed；success之后的失败不再换平台。
 */
class AdSdkTypeUtil(
    private val key: String,
    first: String,
    second: String,
    third: String,
    n1: Int,
    n2: Int,
    n3: Int,
    private val lis: OnShowWhichPlatformLis
) {
    private val numbers = mapOf("1" to n1, "2" to n2, "3" to n3)
    /**
     * Example: first "2", second "", third "1", with n1 3 and n2 0. The empty string is dropped
     * and "2" has count 0, so only "1" remains. Any other non-empty string is kept and leads to
     * onPlatform3.
     */
    private val platforms = listOf(first, second, third).filter { it != "" && numbers[it] != 0 }
    private val tried = HashSet<String>()
    private var isSuccess = false

    fun start() {
        next()
    }

    fun failedPlatform(platform: String) {
        AdSdkLogger.e("$key:平台${platform}失败")
        if (!isSuccess) next()
    }

    fun success(platform: String) {
        AdSdkLogger.e("$key:平台${platform}成功")
        isSuccess = true
    }

    private fun next() {
        // tried.add is true only for a platform not yet tried, so each one is offered once, even
        // if it is listed twice.
        when (platforms.firstOrNull { tried.add(it) }) {
            null -> lis.onFailed("$key:没有可展示的平台")
            "1" -> lis.onPlatform1()
            "2" -> lis.onPlatform2()
            else -> lis.onPlatform3()
        }
    }

    interface OnShowWhichPlatformLis {
        fun onPlatform1()

        fun onPlatform2()

        fun onPlatform3()

        fun onFailed(msg: String)
    }
}
