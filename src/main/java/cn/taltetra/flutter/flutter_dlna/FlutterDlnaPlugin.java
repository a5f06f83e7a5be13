/*
 * Bridges the Flutter method channel "flutter_dlna" to the DLNA screening classes, with
 * onMethodCall dispatching each Dart call by name. init connects DlnaManager, and the controller
 * and a search listener are created only once the connection callback fires. That listener copies
 * each reported device list into devices and pushes id and name maps back to Dart as
 * "search_callback". setDevice, setVideoNameAndUrl and startPlay all work on that controller and
 * the shared info field, so init must have connected first and setVideoNameAndUrl must come before
 * startPlay.
 */
package cn.taltetra.flutter.flutter_dlna;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c.b.a.h.n.e;

import cn.taltetra.flutter.flutter_dlna.screening.DlnaController;
import cn.taltetra.flutter.flutter_dlna.screening.DlnaManager;
import cn.taltetra.flutter.flutter_dlna.screening.listener.DeviceSearchListener;
import cn.taltetra.flutter.flutter_dlna.screening.listener.DlnaConnectListener;
import cn.taltetra.flutter.flutter_dlna.screening.listener.DlnaPlayListener;
import cn.taltetra.flutter.flutter_dlna.screening.model.DlnaDevice;
import cn.taltetra.flutter.flutter_dlna.screening.model.MediaInfo;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterDlnaPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, DlnaPlayListener {
    private static final String TAG = "FlutterDlnaPlugin";
    /**
     * Latest device list from the search listener; setDevice searches only this list, so an id can
     * be chosen only after a search has reported it.
     */
    private final List<DlnaDevice> devices = new ArrayList<>();
    private MethodChannel channel;
    @Nullable
    private MediaInfo info;
    @Nullable
    private DlnaController controller;
    /**
     * The one listener instance that startSearch, stopSearch and destroy add and remove; it is
     * null before onConnected runs.
     */
    private DeviceSearchListener listener;
    private Context context;

    static String getTag() {
        return TAG;
    }

    private void init() {
        DlnaManager.getInstance().connect(context, new DlnaConnectListener() {

            @Override
            public void onConnected() {
                Log.d(TAG, "DLNAManager ,onConnected");
                // Built inside the callback rather than in init itself, so the controller and
                // listener exist only after DlnaManager reports a connection.
                controller = new DlnaController(context);
                listener = new DeviceSearchListener() {
                    @Override
                    public void onDevicesFound(List<DlnaDevice> devices) {
                        if (devices == null) {
                            return;
                        }
                        // Replaces the list rather than merging into it, because each registry
                        // callback in DeviceSearchListener hands over the whole filtered list.
                        FlutterDlnaPlugin.this.devices.clear();
                        FlutterDlnaPlugin.this.devices.addAll(devices);
                        List<Map<String, String>> result = new ArrayList<>();
                        for (DlnaDevice device : devices) {
                            Map<String, String> map = new HashMap<>();
                            // The id sent to Dart comes from this accessor chain, and setDevice
                            // compares against the same chain, so both must change together.
                            map.put("id", device.getDevice().r().b().a());
                            map.put("name", device.getName());
                            result.add(map);
                        }

                        // For two renderers, Dart receives a list like [{id: ..., name: ...}, {id:
                        // ..., name: ...}].
                        channel.invokeMethod("search_callback", result);
                    }
                };

                DlnaManager.getInstance().addSearchListener(listener);
            }

            @Override
            public void onDisconnected() {
                Log.d(TAG, "DLNAManager ,onDisconnected");
            }
        });
    }


    /**
     * Takes the first device with this id; an id that is not found leaves the current
     * device unchanged.
     */
    private void setDevice(String id) {
        for (DlnaDevice device : this.devices) {
            if (id.equals(device.getDevice().r().b().a())) {
                // Requires init to have connected, since controller is null before that.
                controller.setDevice(device);
                break;
            }
        }
    }

    private void setVideoNameAndUrl(String name, String url) {
        // A new MediaInfo is made on each call, so a name from an earlier call is dropped when
        // this name is empty or null.
        info = new MediaInfo();
        info.setUrl(url);
        if (!TextUtils.isEmpty(name)) {
            // Base64 of the name's bytes in the default charset, without line breaks; for example
            // "ab" becomes "YWI=".
            info.setEncodedName(Base64.encodeToString(name.getBytes(), Base64.NO_WRAP));
            info.setName(name);
        }
    }

    private void startPlay() {
        controller.setPlayListener(this);
        // Set on the shared info each time, just before it is handed to the controller.
        info.setType(2);
        controller.setMediaInfo(info);

        controller.addPlayListener(new DlnaPlayListener() {
            @Override
            public void onPlayStatus(@Nullable e status) {
            }

            @Override
            public void onPlayError(@Nullable e status, int errorCode, @Nullable String errorMsg) {
            }
        });
    }


    /**
     * The listener is removed before the search stops; startSearch adds it back.
     */
    private void stopSearch() {
        DlnaManager.getInstance().removeSearchListener(listener);
        DlnaManager.getInstance().stopSearch();
    }

    private void startSearch() {
        // Re-adds the listener that stopSearch removed, then starts the search again.
        DlnaManager.getInstance().addSearchListener(listener);
        DlnaManager.getInstance().startSearch();
    }

    private void stop() {
        controller.setPlayListener(this);
    }

    protected void destroy() {
        // controller is null if init never connected, hence the check; the listener removal and
        // the disconnect run either way.
        if (controller != null) controller.release();
        DlnaManager.getInstance().removeSearchListener(listener);
        DlnaManager.getInstance().disconnect();
        // After this, setDevice matches nothing until a later search reports devices again.
        devices.clear();
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), "flutter_dlna");
        channel.setMethodCallHandler(this);
        context = flutterPluginBinding.getApplicationContext();
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPluginBinding binding) {
        // Only detaches the handler; DLNA resources are released only by the destroy call.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        if (call.method.equals("init")) {
            init();
            result.success("Android dlna init,use Cling ");
        } else if (call.method.equals("startSearchWithTimer")) {
            startSearch();
            result.success("Android dlna set device,use Cling ");
        } else if (call.method.equals("stopSearchWithTimer")) {
            stopSearch();
            result.success("Android dlna set device,use Cling ");
        } else if (call.method.equals("setDevice")) {
            setDevice(call.arguments.toString());
            result.success("Android dlna set device,use Cling ");
        } else if (call.method.equals("setVideoNameAndUrl")) {
            // Expects a list of two strings, name first and then url; a shorter list throws.
            ArrayList<String> arguments = (ArrayList<String>) call.arguments;
            setVideoNameAndUrl(arguments.get(0), arguments.get(1));
            result.success("Android dlna setVideoNameAndUrl,use Cling ");
        } else if (call.method.equals("startPlay")) {
            startPlay();
            result.success("Android dlna startPlay,use Cling ");
        } else if (call.method.equals("stop")) {
            stop();
            result.success("Android dlna stop,use Cling ");
        } else if (call.method.equals("destroy")) {
            destroy();
            result.success("Android dlna destroy,use Cling ");
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onPlayStatus(@Nullable e status) {

    }

    @Override
    public void onPlayError(@Nullable e status, int errorCode, @Nullable String errorMsg) {

    }
}
