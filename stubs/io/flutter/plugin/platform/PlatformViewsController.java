package io.flutter.plugin.platform;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter engine stand-in: keeps the view factories by view type and, when the Dart side creates
 * a view, builds it with the next id and puts it on the Flutter UI.
 */
public class PlatformViewsController {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private final Context context;
    private final ViewGroup flutterView;
    private int nextId;

    public PlatformViewsController(Context context, ViewGroup flutterView) {
        this.context = context;
        this.flutterView = flutterView;
    }

    public PlatformViewsController getRegistry() {
        return this;
    }

    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        return factories.putIfAbsent(viewTypeId, factory) == null;
    }

    /** The Dart side creating a view; answers its id. */
    public int create(String viewTypeId, Object args) {
        int id = nextId++;
        // An unregistered type throws NullPointerException here; Flutter throws
        // IllegalStateException.
        flutterView.addView(factories.get(viewTypeId).create(context, id, args).getView());
        return id;
    }
}
