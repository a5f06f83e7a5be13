package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.AdNetworkStandIn;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Ad network stand-in: a splash ad. Shown, it is a placeholder in the container that reports its
 * exposure, a click when tapped, and its dismissal when skipped or after 5 s.
 */
public class SplashAD extends AdNetworkStandIn {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private boolean dismissed;

    public SplashAD(Context context, String posId, SplashADListener listener) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        MAIN.post(() -> listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000));
    }

    public void showAd(ViewGroup container) {
        container.addView(placeholder(new FrameLayout(context), 0xFF1565C0, "开屏广告 " + posId, "跳过",
                listener::onADClicked, this::dismiss));
        listener.onADPresent();
        listener.onADExposure();
        MAIN.postDelayed(this::dismiss, 5000);
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        listener.onADDismissed();
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }
}
