/*
 * Here render always ends in onRenderSuccess and setDownloadConfirmListener keeps nothing, while
 * the SDK can report onRenderFail and uses that listener before downloads.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.AdNetworkStandIn;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Ad network stand-in: one native template ad, a placeholder view that reports its exposure when
 * it is first attached, a click when tapped and its close.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean exposed;

    NativeExpressADView(Context context, ADSize size, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        AdNetworkStandIn.placeholder(this, 0xFF00695C, "原生广告 " + posId + " " + size.width + "dp", "关闭",
                () -> listener.onADClicked(this), () -> listener.onADClosed(this));
    }

    public void render() {
        AdNetworkStandIn.MAIN.post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (exposed) return;
        exposed = true;
        listener.onADExposure(this);
    }

    public void destroy() {
        removeAllViews();
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public int getEcpm() {
        return AdNetworkStandIn.ecpm;
    }

    public String getEcpmLevel() {
        return AdNetworkStandIn.ecpmLevel;
    }
}
