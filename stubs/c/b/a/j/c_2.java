package c.b.a.j;

import android.os.Handler;
import android.os.Looper;

import c.b.a.h.q.k;

import dlna.MediaRendererStandIn;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jupnp.UpnpService;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.mock.MockUpnpService;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;
import org.jupnp.registry.RegistryListener;

/**
 * Stand-in for the obfuscated UPnP library's registry (its code can't be had): a thin type over
 * jUPnP's UpnpService. It runs on jUPnP's in-process router (MockUpnpService), so nothing is sent
 * on a network; the renderers on it are one stand-in per name in the setting "dlna.renderers"
 * (comma-separated).
 */
public class c_2 {
    private final UpnpService service;
    private final Map<g, RegistryListener> listeners = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    private c_2(UpnpService service) {
        this.service = service;
    }

    /** Starts the UPnP service with its renderers; blocks while jUPnP starts. */
    public static c_2 start() throws Exception {
        MockUpnpService service = new MockUpnpService();
        service.startup();
        for (String name : System.getProperty("dlna.renderers", "").split(",")) {
            if (!name.isBlank()) service.getRegistry().addDevice(MediaRendererStandIn.create(name.trim()));
        }
        return new c_2(service);
    }

    /** Every device the registry knows. */
    public Collection<c.b.a.h.q.c_2> f() {
        List<c.b.a.h.q.c_2> devices = new ArrayList<>();
        for (Device<?, ?, ?> device : service.getRegistry().getDevices()) {
            devices.add(device instanceof LocalDevice ? new c.b.a.h.q.g((LocalDevice) device) : new k((RemoteDevice) device));
        }
        return devices;
    }

    public ControlPoint controlPoint() {
        return service.getControlPoint();
    }

    /** Hands jUPnP's registry events to the listener on the main thread. */
    public void addListener(g listener) {
        RegistryListener adapter = new DefaultRegistryListener() {
            @Override
            public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
                main.post(() -> listener.a(c_2.this, new k(device)));
            }

            @Override
            public void remoteDeviceDiscoveryFailed(Registry registry, RemoteDevice device, Exception ex) {
                main.post(() -> listener.e(c_2.this, new k(device), ex));
            }

            @Override
            public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
                main.post(() -> listener.d(c_2.this, new k(device)));
            }

            @Override
            public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
                main.post(() -> listener.h(c_2.this, new k(device)));
            }

            @Override
            public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
                main.post(() -> listener.f(c_2.this, new k(device)));
            }

            @Override
            public void localDeviceAdded(Registry registry, LocalDevice device) {
                main.post(() -> listener.c(c_2.this, new c.b.a.h.q.g(device)));
            }

            @Override
            public void beforeShutdown(Registry registry) {
                main.post(() -> listener.b(c_2.this));
            }

            @Override
            public void afterShutdown() {
                main.post(listener::g);
            }
        };
        listeners.put(listener, adapter);
        service.getRegistry().addListener(adapter);
    }

    public void removeListener(g listener) {
        RegistryListener adapter = listeners.remove(listener);
        if (adapter != null) service.getRegistry().removeListener(adapter);
    }

    /** Sends a search; on the in-process router only devices on the registry answer. */
    public void search() {
        service.getControlPoint().search();
    }

    public void shutdown() {
        service.shutdown();
    }
}
