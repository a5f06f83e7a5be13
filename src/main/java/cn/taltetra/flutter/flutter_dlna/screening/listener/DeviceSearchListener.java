package cn.taltetra.flutter.flutter_dlna.screening.listener;

import c.b.a.h.q.c_2;
import c.b.a.h.q.k;
import c.b.a.h.u.b0;
import c.b.a.h.u.l;
import c.b.a.j.g;

import cn.taltetra.flutter.flutter_dlna.screening.model.DlnaDevice;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 搜嗅到设备到
 */
public abstract class DeviceSearchListener implements g {
    /**
     * Devices for which f(rendererType) returns null are dropped before any callback sees them.
     */
    private final l rendererType = new b0("MediaRenderer");

    @Override
    public void a(c.b.a.j.c_2 controlPoint, k service) {

    }

    @Override
    public void b(c.b.a.j.c_2 controlPoint) {

    }

    /**
     * c, d and h each rebuild the full list from controlPoint.f() before calling their hook, so
     * subclasses always get the whole filtered list, not a delta.
     */
    @Override
    public void c(c.b.a.j.c_2 controlPoint, c.b.a.h.q.g srv) {
        onDevicesFound(toDevices(controlPoint.f()));
        onDeviceChanged(controlPoint, srv);
    }

    /**
     * 在onDevicesFound之后调用
     *
     * @param controlPoint controlPoint
     * @param srv          srv
     */
    public void onDeviceChanged(c.b.a.j.c_2 controlPoint, c_2 srv) {

    }

    @Override
    public void d(c.b.a.j.c_2 controlPoint, k service) {
        onDevicesFound(toDevices(controlPoint.f()));
        onDeviceChanged(controlPoint, service);
    }

    @Override
    public void e(c.b.a.j.c_2 controlPoint, k iService, Exception e) {

    }

    @Override
    public void f(c.b.a.j.c_2 controlPoint, k service) {

    }

    @Override
    public void g() {
    }


    /**
     * 在onDevicesFound之后调用
     *
     * @param controlPoint controlPoint
     * @param service      service
     */
    public void onDeviceUpdated(c.b.a.j.c_2 controlPoint, c_2 service) {

    }

    @Override
    public void h(c.b.a.j.c_2 controlPoint, k service) {
        onDevicesFound(toDevices(controlPoint.f()));
        onDeviceUpdated(controlPoint, service);
    }

    /**
     * Sends a given collection through the same filter and naming as the control point callbacks.
     */
    public void notifyDevices(Collection<c_2> devices) {
        List<DlnaDevice> result = toDevices(devices);
        onDevicesFound(result);
    }

    /**
     * Returns an empty list rather than null when nothing matches, so onDevicesFound can receive
     * an empty list.
     */
    private List<DlnaDevice> toDevices(Collection<c_2> collection) {
        List<DlnaDevice> result = new ArrayList<>();
        for (c_2 device : collection) {
            if (device.f(rendererType) == null) {
                continue;
            }
            result.add(new DlnaDevice(device, resolveName(device)));
        }
        return result;
    }

    public abstract void onDevicesFound(List<DlnaDevice> devices);

    /**
     * Uses m().d() when both m() and it are non-null; otherwise falls back to o().
     */
    private String resolveName(c_2 device) {
        if (device.m() != null && device.m().d() != null) {
            return device.m().d();
        }
        return device.o();
    }
}
