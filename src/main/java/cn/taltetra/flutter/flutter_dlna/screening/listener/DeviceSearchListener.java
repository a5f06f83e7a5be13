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
    public void a(c.b.a.j.c_2 registry, k device) {

    }

    @Override
    public void b(c.b.a.j.c_2 registry) {

    }

    /**
     * c, d and h each rebuild the full list from registry.f() before calling their hook, so
     * subclasses always get the whole filtered list, not a delta.
     */
    @Override
    public void c(c.b.a.j.c_2 registry, c.b.a.h.q.g device) {
        onDevicesFound(toDevices(registry.f()));
        onDeviceChanged(registry, device);
    }

    /**
     * 在onDevicesFound之后调用
     *
     * @param registry registry
     * @param device   device
     */
    public void onDeviceChanged(c.b.a.j.c_2 registry, c_2 device) {

    }

    @Override
    public void d(c.b.a.j.c_2 registry, k device) {
        onDevicesFound(toDevices(registry.f()));
        onDeviceChanged(registry, device);
    }

    @Override
    public void e(c.b.a.j.c_2 registry, k device, Exception e) {

    }

    @Override
    public void f(c.b.a.j.c_2 registry, k device) {

    }

    @Override
    public void g() {
    }


    /**
     * 在onDevicesFound之后调用
     *
     * @param registry registry
     * @param device   device
     */
    public void onDeviceUpdated(c.b.a.j.c_2 registry, c_2 device) {

    }

    @Override
    public void h(c.b.a.j.c_2 registry, k device) {
        onDevicesFound(toDevices(registry.f()));
        onDeviceUpdated(registry, device);
    }

    /**
     * Sends a given collection through the same filter and naming as the registry callbacks.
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
