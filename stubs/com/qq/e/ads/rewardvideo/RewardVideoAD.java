package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.AdNetworkStandIn;

/**
 * Ad network stand-in: a reward video. Shown, it is a placeholder over the activity that plays for
 * 5 s, then completes and rewards; it reports a tap and closes when its close view is tapped.
 */
public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        // Always loads here, unlike the real SDK, which can report onError.
        AdNetworkStandIn.MAIN.post(() -> {
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        FrameLayout video = new FrameLayout(context);
        AdNetworkStandIn.placeholder(video, 0xFFB71C1C, "激励视频 " + posId, "关闭", listener::onADClick, () -> {
            ((ViewGroup) video.getParent()).removeView(video);
            listener.onADClose();
        });
        activity.addContentView(video, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADShow();
        AdNetworkStandIn.MAIN.postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward();
        }, 5000);
    }
}
