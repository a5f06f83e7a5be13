package io.flutter.plugin.platform;

import android.view.View;

/** Flutter engine stand-in: an Android view shown inside the Flutter UI. */
public interface PlatformView {
    View getView();

    void dispose();
}
