/*
 * Pairs a discovered device object with its display name; the setters for online state, subtitle
 * and signal accept values but store nothing.
 */
package cn.taltetra.flutter.flutter_dlna.screening.model;

import c.b.a.h.q.c_2;

import java.io.Serializable;

public class DlnaDevice implements Serializable {

    private c_2 device;
    private String name;

    public DlnaDevice(c_2 device, String name) {
        this.device = device;
        this.name = name;
    }

    public c_2 getDevice() {
        return device;
    }

    public String getName() {
        return name;
    }

    /**
     * The no-argument constructor leaves both fields null.
     */
    public DlnaDevice() {
    }

    public void setOnline(boolean online) {

    }

    public void setSubtitle(String subtitle) {

    }

    public void setSignal(int signalMax) {

    }

}
