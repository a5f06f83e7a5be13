/*
 * Shows a rewarded ad for an activity and forwards its events through EventSender, each sent under
 * the "rewardVideo" key with the event name as the value.
 */
package cn.xg.fumi.ad;

import android.app.Activity;

import cn.xg.fumi.EventSender;
import cn.xg.fumi.util.Logger;

import pro.elrevio.ad.AdSdkReward;
import pro.elrevio.ad.listener.OnAdSdkRewardListener;

public class RewardAd {
    public static void showRewardAd(Activity activity) {
        // Error, show, click, reward and close are forwarded as event strings, while load, cache
        // and video-complete are ignored.
        AdSdkReward adSdkReward = new AdSdkReward(activity, new OnAdSdkRewardListener() {
            @Override
            public void onError(String msg) {
                EventSender.send("rewardVideo", "onError");
            }

            @Override
            public void onAdLoad() {

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdShow() {
                EventSender.send("rewardVideo", "onShow");
            }

            @Override
            public void onAdClick() {
                EventSender.send("rewardVideo", "onClick");
            }

            @Override
            public void onReward() {
                Logger.debug("rewardVideo onRewardVerify");
                // The reward event carries the fixed text "onRewardVerify:true" rather than a
                // computed result.
                EventSender.send("rewardVideo", "onRewardVerify:true");
            }

            @Override
            public void onVideoComplete() {

            }

            // hasReward is not forwarded, so the close event is the same whether or not a reward
            // was earned.
            @Override
            public void onAdClose(boolean hasReward) {
                Logger.debug("rewardVideo onClose");
                EventSender.send("rewardVideo", "onClose");
            }
        });
        // Each call builds a new ad object and shows it at once.
        adSdkReward.show();
    }

}
