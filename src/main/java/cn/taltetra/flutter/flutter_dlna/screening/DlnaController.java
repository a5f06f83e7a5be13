/*
 * Drives casting to one DLNA renderer. setDevice picks the renderer, and setMediaInfo builds
 * DIDL-Lite metadata and chains three AVTransport actions through execute, each one started from
 * the previous action's success callback. Listeners hear the outcome through a handler on the main
 * looper. The listener list is read by posted loops while callers change it, and release empties
 * both the list and the device.
 */
package cn.taltetra.flutter.flutter_dlna.screening;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import c.b.a.h.n.e;

import cn.taltetra.flutter.flutter_dlna.screening.listener.DlnaPlayListener;
import cn.taltetra.flutter.flutter_dlna.screening.model.DlnaDevice;
import cn.taltetra.flutter.flutter_dlna.screening.model.MediaInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Action;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;

/**
 * Casts to the chosen renderer through its AVTransport service: SetAVTransportURI, then Play, then
 * GetTransportInfo, whose state reaches the play listeners on the main thread.
 */
public class DlnaController {
    /**
     * Error codes passed to onPlayError, each naming the step that stopped the cast; codes 0 and 1
     * are reported before any network call is made.
     */
    public static final int ERROR_NO_DEVICE = 0;
    public static final int ERROR_NO_AV_TRANSPORT = 1;
    public static final int ERROR_SET_URI = 2;
    public static final int ERROR_PLAY = 3;
    public static final int ERROR_TRANSPORT_INFO = 4;
    /**
     * The same constant goes with every onPlayError, whichever step failed.
     */
    private static final e PLAYING = new e("PLAYING");
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Copy-on-write lets the posted loops iterate while another thread adds or clears listeners.
     */
    private final List<DlnaPlayListener> playListeners = new CopyOnWriteArrayList<>();
    private DlnaDevice device;

    public DlnaController(Context context) {
    }

    /**
     * Takes effect on the next setMediaInfo; a chain already running keeps the service it looked
     * up.
     */
    public void setDevice(DlnaDevice device) {
        this.device = device;
    }

    /** Replaces every play listener with this one. */
    public void setPlayListener(DlnaPlayListener listener) {
        playListeners.clear();
        playListeners.add(listener);
    }

    public void addPlayListener(DlnaPlayListener listener) {
        playListeners.add(listener);
    }

    public void setMediaInfo(MediaInfo info) {
        if (device == null) {
            onError(PLAYING, ERROR_NO_DEVICE, "no device");
            return;
        }
        // A renderer without a UDA AVTransport service ends the call here with
        // ERROR_NO_AV_TRANSPORT.
        Service<?, ?> service = device.getDevice().device.findService(new UDAServiceType("AVTransport"));
        if (service == null) {
            onError(PLAYING, ERROR_NO_AV_TRANSPORT, "no AVTransport service");
            return;
        }
        // Name, encoded name and url are HTML-escaped so characters such as & or < keep the XML
        // valid, and String.valueOf turns a null field into the text null. Type 2 gives a
        // videoItem class; any other value, including the default 0, gives a plain item.
        String metaData = "<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">"
                + "<item id=\"" + TextUtils.htmlEncode(String.valueOf(info.getEncodedName())) + "\" parentID=\"0\" restricted=\"1\">"
                + "<dc:title>" + TextUtils.htmlEncode(String.valueOf(info.getName())) + "</dc:title>"
                + "<upnp:class>" + (info.getType() == 2 ? "object.item.videoItem" : "object.item") + "</upnp:class>"
                + "<res protocolInfo=\"http-get:*:*:*\">" + TextUtils.htmlEncode(String.valueOf(info.getUrl())) + "</res>"
                + "</item></DIDL-Lite>";
        // The nested runnables fix the order SetAVTransportURI, Play, GetTransportInfo; a failure
        // stops the chain and reports that step's code. The trailing name/value pairs belong to
        // SetAVTransportURI only.
        execute(service, "SetAVTransportURI", ERROR_SET_URI, () ->
                        execute(service, "Play", ERROR_PLAY, () ->
                                execute(service, "GetTransportInfo", ERROR_TRANSPORT_INFO, null)),
                "CurrentURI", info.getUrl(), "CurrentURIMetaData", metaData, "Speed", "1");
    }

    public void release() {
        playListeners.clear();
        // After release, setMediaInfo reports ERROR_NO_DEVICE until setDevice is called again.
        device = null;
    }

    /**
     * Runs one action with InstanceID 0 and those of the inputs the action has; then runs next, or,
     * for the last action, reports its CurrentTransportState.
     */
    private void execute(Service<?, ?> service, String action, int errorCode, Runnable next, String... inputs) {
        Action<?> upnpAction = service.getAction(action);
        ActionInvocation invocation = new ActionInvocation(upnpAction);
        invocation.setInput("InstanceID", "0");
        // Inputs alternate name and value, so pair k is inputs[2k] and inputs[2k+1]. A name the
        // action does not declare is skipped; for example, Speed is set only if SetAVTransportURI
        // has a Speed argument.
        for (int i = 0; i < inputs.length; i += 2) {
            if (upnpAction.getInputArgument(inputs[i]) != null) invocation.setInput(inputs[i], inputs[i + 1]);
        }
        // The registry comes from the DlnaManager singleton at call time, so connect must have
        // completed; getRegistry is null before that.
        DlnaManager.getInstance().getRegistry().controlPoint().execute(new ActionCallback(invocation) {
            @Override
            public void success(ActionInvocation invocation) {
                if (next != null) {
                    // next is not posted, so the following action starts on whatever thread
                    // delivers this success.
                    next.run();
                    return;
                }
                // A missing output becomes the text null here before it is wrapped.
                e status = new e(String.valueOf(invocation.getOutput("CurrentTransportState")));
                handler.post(() -> {
                    for (DlnaPlayListener listener : playListeners) listener.onPlayStatus(status);
                });
            }

            @Override
            public void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
                // defaultMsg from the control point becomes the listener's message, and errorCode
                // is the code captured for this step.
                onError(PLAYING, errorCode, defaultMsg);
            }
        });
    }

    /**
     * Posting puts every listener call on the main thread, whether the error comes from
     * setMediaInfo's caller or from a UPnP callback.
     */
    private void onError(e status, int errorCode, String msg) {
        handler.post(() -> {
            for (DlnaPlayListener listener : playListeners) listener.onPlayError(status, errorCode, msg);
        });
    }
}
