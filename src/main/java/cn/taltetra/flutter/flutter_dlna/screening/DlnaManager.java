package cn.taltetra.flutter.flutter_dlna.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import c.b.a.j.c_2;

import cn.taltetra.flutter.flutter_dlna.screening.listener.DeviceSearchListener;
import cn.taltetra.flutter.flutter_dlna.screening.listener.DlnaConnectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns the UPnP service: connect starts it, the search listeners are registered on its registry,
 * and disconnect shuts it down.
 */
public class DlnaManager {
    private static final String TAG = "DlnaManager";
    /**
     * One instance, so DlnaController reaches the same registry through getInstance.
     */
    private static final DlnaManager INSTANCE = new DlnaManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DeviceSearchListener> searchListeners = new ArrayList<>();
    private c_2 registry;
    private DlnaConnectListener connectListener;

    public static DlnaManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the UPnP service off the main thread and calls onConnected on the main thread once it
     * is up; a second connect reuses the running service.
     */
    public void connect(Context context, DlnaConnectListener listener) {
        connectListener = listener;
        // Starting the service runs off the main thread; if it throws, the error is only logged
        // and onConnected is never called.
        new Thread(() -> {
            try {
                c_2 started = registry != null ? registry : c_2.start();
                handler.post(() -> {
                    // registry is set on the main thread right before onConnected, so it is ready
                    // once the listener hears it.
                    registry = started;
                    listener.onConnected();
                });
            } catch (Exception e) {
                Log.e(TAG, "connect", e);
            }
        }).start();
    }

    /** The running service's registry, or null before connect. */
    public c_2 getRegistry() {
        return registry;
    }

    /** A listener that is already registered is not added twice. */
    public void addSearchListener(DeviceSearchListener listener) {
        // Must follow connect's onConnected; before that registry is null.
        if (searchListeners.contains(listener)) return;
        searchListeners.add(listener);
        registry.addListener(listener);
    }

    public void removeSearchListener(DeviceSearchListener listener) {
        searchListeners.remove(listener);
        if (registry != null) registry.removeListener(listener);
    }

    /** Searches, and hands each listener the devices already known. */
    public void startSearch() {
        registry.search();
        // Iterates over a copy so a listener may remove itself while being notified.
        for (DeviceSearchListener listener : new ArrayList<>(searchListeners)) {
            listener.notifyDevices(registry.f());
        }
    }

    /**
     * A search is a single request in UPnP, so nothing is left running; devices that announce
     * themselves later still reach the listeners that stay registered.
     */
    public void stopSearch() {
    }

    public void disconnect() {
        if (registry != null) registry.shutdown();
        registry = null;
        // Clearing the list lets the same listeners be added again after the next connect.
        searchListeners.clear();
        if (connectListener != null) connectListener.onDisconnected();
    }
}
