package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

/** Ad network stand-in: the interstitial's callbacks. */
public interface UnifiedInterstitialADListener {
    void onADReceive();

    void onNoAD(AdError adError);

    void onADExposure();

    void onADClicked();

    void onADClosed();
}
