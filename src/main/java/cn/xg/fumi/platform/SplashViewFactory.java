/*
 * Creates splash platform views for Flutter, passing each one the stored activity and messenger
 * along with the view id.
 */
package cn.xg.fumi.platform;

import android.app.Activity;
import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class SplashViewFactory extends PlatformViewFactory {
    private final Activity activity;
    private final BinaryMessenger messenger;

    public SplashViewFactory(Activity activity, BinaryMessenger messenger) {
        super(StandardMessageCodec.INSTANCE);
        this.activity = activity;
        this.messenger = messenger;
    }

    @Override
    public PlatformView create(Context context, int id, Object args) {
        // Creation arguments are decoded with StandardMessageCodec and cast to a string-keyed map;
        // the passed context is not used, and the stored activity goes to the view instead.
        Map<String, Object> creationParams = (Map<String, Object>) args;
        return new SplashPlatformView(activity, messenger, id, creationParams);
    }
}
