package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.FrameLayout;

import com.qq.e.comm.AdNetworkStandIn;

/**
 * Ad network stand-in: an interstitial, shown as a placeholder in a dialog (saying 静音 when
 * muted) that reports its exposure, a click when tapped, and its close.
 */
public class UnifiedInterstitialAD extends AdNetworkStandIn {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean muted;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoMuted(boolean muted) {
        this.muted = muted;
    }

    public void loadAD() {
        // Always succeeds here, unlike the real SDK, which can call onNoAD.
        MAIN.post(listener::onADReceive);
    }

    public void show() {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(placeholder(new FrameLayout(activity), 0xFF6A1B9A,
                "插屏广告 " + posId + (muted ? " 静音" : ""), "关闭", listener::onADClicked, dialog::dismiss));
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADExposure();
    }
}
