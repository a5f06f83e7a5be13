/*
 * Callback pair reporting when the DLNA manager connects or disconnects.
 */
package cn.taltetra.flutter.flutter_dlna.screening.listener;

public interface DlnaConnectListener {

    /**
     * Connected
     */
    void onConnected();

    /**
     * Disconnected
     */
    void onDisconnected();

}
