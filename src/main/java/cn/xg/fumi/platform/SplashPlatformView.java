/*
 * Hosts a splash ad inside a Flutter platform view. The constructor builds a transparent
 * full-width container, opens a method channel whose name ends with the view id, and loads the ad
 * at once. Ad listener callbacks are relayed to Dart over that channel, and the container is
 * emptied when the ad completes or fails.
 */
package cn.xg.fumi.platform;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.xg.fumi.EventSender;
import cn.xg.fumi.util.Logger;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

import pro.elrevio.ad.AdSdkS_jhg;
import pro.elrevio.ad.listener.OnAdSdkSplashListener;

public class SplashPlatformView implements PlatformView {
    final Activity activity;
    private final FrameLayout container;
    private final MethodChannel channel;

    public SplashPlatformView(Activity activity, BinaryMessenger messenger, int id, Map<String, Object> params) {
        this.activity = activity;
        container = new FrameLayout(activity);
        container.setBackgroundColor(Color.TRANSPARENT); // 设置透明背景
        container.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));



        // Appending the id gives each view instance its own channel, so several splash views do
        // not share callbacks.
        channel = new MethodChannel(messenger, "cn.xg.advert/SplashAdView_" + id);

        loadSplashAd();
    }

    public void loadSplashAd() {

        try {
            AdSdkS_jhg adSdkSplash = new AdSdkS_jhg(activity, container, new OnAdSdkSplashListener() {
                @Override
                public void onComplete(Boolean isSuccess, String msg) {
                    Logger.info("splashonComplete:" + msg);
                    // Completion is reported as "onSkip" whatever isSuccess is, and the views are
                    // removed so the container is left empty.
                    channel.invokeMethod("onSkip", null);
                    container.removeAllViews();
                }

                @Override
                public void onAdLoaded() {
                    Logger.info("splashonAdLoaded");
                    // Both load and show send "onShow", so Dart may receive it twice for one ad.
                    channel.invokeMethod("onShow", null);
                }

                @Override
                public void onAdShow() {
                    Logger.info("splashonAdShow");
                    channel.invokeMethod("onShow", null);
                }

                @Override
                public void onAdClick() {
                    Logger.info("splashonAdClick");
                    channel.invokeMethod("onClick", null);
                }
            });
            adSdkSplash.show();
        } catch (Exception e) {
            Logger.info("splashonError:" + e);
            EventSender.send("onError", null);
            container.removeAllViews();
        }
    }

    @Override
    public View getView() {
        return container;
    }

    @Override
    public void dispose() {
    }
}
