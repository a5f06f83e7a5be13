package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

/** Flutter engine stand-in: builds the platform views of one view type. */
public abstract class PlatformViewFactory {
    /**
     * The codec is ignored here; Flutter decodes creation arguments with it.
     */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
