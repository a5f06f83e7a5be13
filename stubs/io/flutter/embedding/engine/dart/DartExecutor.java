package io.flutter.embedding.engine.dart;

import com.google.gson.Gson;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Flutter engine stand-in: the messenger between the app's channels and the stand-in's Dart side.
 * Every call the app makes to Dart is printed and kept as "channel method json-arguments".
 */
public class DartExecutor implements BinaryMessenger {
    private static final Gson GSON = new Gson();
    public final List<String> callsToDart = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) handlers.remove(channel);
        else handlers.put(channel, handler);
    }

    @Override
    public void send(String channel, MethodCall call) {
        String line = channel + " " + call.method + " " + GSON.toJson(call.arguments);
        callsToDart.add(line);
        System.out.println("dart <- " + line);
    }

    /** The Dart side calling a method on a channel; answers what the app's handler answered. */
    public String invokeMethod(String channel, String method, Object arguments) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) return "MissingPluginException: no handler on " + channel;
        // The answer is read as soon as the handler returns, so a reply given later is lost;
        // Flutter lets a handler reply later.
        String[] answer = {"no answer"};
        try {
            handler.onMethodCall(new MethodCall(method, arguments), new MethodChannel.Result() {
                @Override
                public void success(Object result) {
                    answer[0] = "success " + GSON.toJson(result);
                }

                @Override
                public void notImplemented() {
                    answer[0] = "notImplemented";
                }
            });
        } catch (RuntimeException e) {
            answer[0] = "error " + e;
        }
        return answer[0];
    }
}
