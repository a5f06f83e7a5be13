package io.flutter.plugin.common;

/** Flutter engine stand-in: carries method calls between the app's channels and the Dart side, in process. */
public interface BinaryMessenger {
    /** Dart's calls on the channel go to handler; null removes it. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    /** A call from the app to Dart on the channel. */
    void send(String channel, MethodCall call);
}
