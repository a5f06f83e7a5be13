/*
 * Sets up the Flutter engine: it starts the ad config fetch, adds the DLNA plugin, registers the
 * splash ad view factory, and wires one method channel in both directions.
 */
package cn.xg.fumi;

import androidx.annotation.NonNull;

import cn.taltetra.flutter.flutter_dlna.FlutterDlnaPlugin;
import cn.xg.fumi.ad.RewardAd;
import cn.xg.fumi.platform.SplashViewFactory;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

import pro.elrevio.ad.AdSdk;

public class MainActivity extends FlutterActivity {
    /** Dart calls "showRewardAd" here and hears EventSender's events here. */
    private static final String CHANNEL = "cn.xg.advert/event";
    private static final String SPLASH_VIEW_TYPE = "cn.xg.advert/SplashAdView";

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        BinaryMessenger messenger = flutterEngine.getDartExecutor().getBinaryMessenger();
        // Starting the fetch here lets later ad requests wait on it through
        // AdSdk.checkIsInitFinish.
        AdSdk.init(getApplication());
        flutterEngine.getPlugins().add(new FlutterDlnaPlugin());
        flutterEngine.getPlatformViewsController().getRegistry()
                .registerViewFactory(SPLASH_VIEW_TYPE, new SplashViewFactory(this, messenger));
        // EventSender and the handler below use the same CHANNEL, so Dart's calls and the events
        // sent back share one channel name.
        EventSender.init(messenger, CHANNEL);
        new MethodChannel(messenger, CHANNEL).setMethodCallHandler((call, result) -> {
            // showRewardAd replies success at once, before the ad plays; any other method answers
            // notImplemented.
            if (call.method.equals("showRewardAd")) {
                RewardAd.showRewardAd(this);
                result.success(null);
            } else {
                result.notImplemented();
            }
        });
    }
}
