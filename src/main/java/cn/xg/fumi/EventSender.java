package cn.xg.fumi;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodChannel;

/**
 * Sends events to Dart on the app's channel, as the method name with its value, on the main thread.
 */
public class EventSender {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static MethodChannel channel;

    public static void init(BinaryMessenger messenger, String channelName) {
        channel = new MethodChannel(messenger, channelName);
    }

    public static void send(String name, Object value) {
        // Posted to the main looper because Flutter channels are used on the main thread; init
        // must run first or channel is null.
        handler.post(() -> channel.invokeMethod(name, value));
    }
}
