package com.qq.e.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.AdNetworkStandIn;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Ad network stand-in: a splash ad. Shown, it is a placeholder in the container that reports its
 * exposure, a click when tapped (then asks the download confirmation listener, if one is set, and
 * prints its answer), and its dismissal when skipped or after 5 s.
 */
public class SplashAD extends AdNetworkStandIn {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;
    private DownloadConfirmListener confirmListener;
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
                this::click, this::dismiss));
        listener.onADPresent();
        listener.onADExposure();
        MAIN.postDelayed(this::dismiss, 5000);
    }

    private void click() {
        listener.onADClicked();
        if (confirmListener == null) return;
        confirmListener.onDownloadConfirm(context instanceof Activity ? (Activity) context : null, 0, null, new DownloadConfirmCallBack() {
            @Override
            public void onConfirm() {
                System.out.println("[ad network] download " + posId + " confirmed");
            }

            @Override
            public void onCancel() {
                System.out.println("[ad network] download " + posId + " cancelled");
            }
        });
    }

    private void dismiss() {
        if (dismissed) return;
        dismissed = true;
        listener.onADDismissed();
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
    }
}
