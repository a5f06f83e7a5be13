/*
 * Callbacks through which AdSdkReward reports each stage of a reward video; onAdClose carries
 * whether onReward fired.
 */
package pro.elrevio.ad.listener

interface OnAdSdkRewardListener {
    fun onError(msg: String?)

    fun onAdLoad()

    fun onVideoCached()

    fun onAdShow()

    fun onAdClick()

    /** 获得奖励 */
    fun onReward()

    fun onVideoComplete()

    fun onAdClose(hasReward: Boolean)
}
