/*
 * Here loadAD always hands onADLoaded count new views on the next main-loop turn and never calls
 * onNoAD, unlike the SDK, which requests ads over the network.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.AdNetworkStandIn;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

/** Ad network stand-in: loads native template ads, each a NativeExpressADView. */
public class NativeExpressAD extends AdNetworkStandIn {
    private final Context context;
    private final ADSize size;
    private final String posId;
    private final NativeExpressADListener listener;

    public NativeExpressAD(Context context, ADSize size, String posId, NativeExpressADListener listener) {
        this.context = context;
        this.size = size;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD(int count) {
        MAIN.post(() -> {
            List<NativeExpressADView> ads = new ArrayList<>();
            for (int i = 0; i < count; i++) ads.add(new NativeExpressADView(context, size, posId, listener));
            listener.onADLoaded(ads);
        });
    }

    public interface NativeExpressADListener {
        void onNoAD(AdError adError);

        void onADLoaded(List<NativeExpressADView> adList);

        void onRenderSuccess(NativeExpressADView adView);

        void onRenderFail(NativeExpressADView adView);

        void onADExposure(NativeExpressADView adView);

        void onADClicked(NativeExpressADView adView);

        void onADClosed(NativeExpressADView adView);

        void onADLeftApplication(NativeExpressADView adView);
    }
}
