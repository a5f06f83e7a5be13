/*
 * Plays one reward video. show() waits for the config through AdSdk.checkIsInitFinish, then
 * creates the ad with the reward placement id, loads it, and shows it as soon as the video is
 * cached, so one call covers both loading and display. Each stage is forwarded to the listener,
 * and impressions and clicks are reported with adType 3.
 */
package pro.elrevio.ad

import android.app.Activity
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError
import pro.elrevio.ad.bean.AdSdkConfigBean
import pro.elrevio.ad.listener.OnAdSdkRewardListener
import pro.elrevio.ad.util.AdSdkHttpUtil
import pro.elrevio.ad.util.AdSdkLogger

/**
 * @desc 激励视频：初始化完成后加载优量汇激励视频，缓存完成后展示
 */
class AdSdkReward(val activity: Activity, val onLis: OnAdSdkRewardListener) {
    private var rewardVideoAD: RewardVideoAD? = null
    private var hasReward = false

    fun show() {
        // While the config fetch is still running, this callback waits until it ends; a failed
        // fetch, or one that never started, gives onFailed.
        AdSdk.checkIsInitFinish(object : AdSdk.OnAdSdkCheckInitListener {
            override fun onFailed() {
                onLis.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkReward.show:初始化失败"))
            }

            override fun onSuccess(sConfig: AdSdkConfigBean.Data) {
                if (sConfig.jhgJiliId == "") {
                    onLis.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkReward.show:广告位id为空"))
                    return
                }
                rewardVideoAD = RewardVideoAD(activity, sConfig.jhgJiliId, object : RewardVideoADListener {
                    override fun onADLoad() {
                        onLis.onAdLoad()
                    }

                    override fun onVideoCached() {
                        onLis.onVideoCached()
                        // Showing from the cached callback means the video plays without a second
                        // call.
                        rewardVideoAD?.showAD(activity)
                    }

                    override fun onADShow() {
                        AdSdkHttpUtil.upload(3, 1)
                        onLis.onAdShow()
                    }

                    override fun onADClick() {
                        AdSdkHttpUtil.upload(3, 2)
                        onLis.onAdClick()
                    }

                    override fun onVideoComplete() {
                        onLis.onVideoComplete()
                    }

                    override fun onReward() {
                        // Kept so that onADClose can tell the listener whether the reward was
                        // earned; a close before onReward reports false.
                        hasReward = true
                        onLis.onReward()
                    }

                    override fun onADClose() {
                        onLis.onAdClose(hasReward)
                    }

                    override fun onError(adError: AdError?) {
                        onLis.onError(AdSdkLogger.e("pro.elrevio.ad.AdSdkReward.show:code:${adError?.errorCode}  msg:${adError?.errorMsg}"))
                    }
                })
                rewardVideoAD?.loadAD()
            }
        })
    }
}
