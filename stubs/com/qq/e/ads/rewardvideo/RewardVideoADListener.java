package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

/** Ad network stand-in: the reward video's callbacks. */
public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADClick();

    void onVideoComplete();

    void onReward();

    void onADClose();

    void onError(AdError adError);
}
