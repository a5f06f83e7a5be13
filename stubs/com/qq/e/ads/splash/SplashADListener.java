package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

/** Ad network stand-in: the splash ad's callbacks. */
public interface SplashADListener {
    void onADLoaded(long expireTimestamp);

    void onNoAD(AdError adError);

    void onADPresent();

    void onADExposure();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();
}
