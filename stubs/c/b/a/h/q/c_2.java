package c.b.a.h.q;

import org.jupnp.model.meta.Device;

/**
 * Stand-in for the obfuscated UPnP library's device (its code can't be had): a thin type over
 * jUPnP's Device.
 */
public class c_2 {
    public final Device<?, ?, ?> device;

    public c_2(Device<?, ?, ?> device) {
        this.device = device;
    }

    /** Identity; r().b().a() is the UDN string. */
    public f r() {
        return new f(device.getIdentity());
    }

    /** Details, or null; m().d() is the friendly name. */
    public d m() {
        return device.getDetails() == null ? null : new d(device.getDetails());
    }

    public String o() {
        return device.getDisplayString();
    }

    /** This device or an embedded one of the given type, or null when there is none. */
    public c_2 f(c.b.a.h.u.l type) {
        Device<?, ?, ?>[] found = device.findDevices(type);
        return found.length == 0 ? null : new c_2(found[0]);
    }
}
