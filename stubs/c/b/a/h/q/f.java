package c.b.a.h.q;

import c.b.a.h.u.e0;

import org.jupnp.model.meta.DeviceIdentity;

/** Stand-in for the obfuscated UPnP library's device identity: over jUPnP's DeviceIdentity. */
public class f {
    private final DeviceIdentity identity;

    f(DeviceIdentity identity) {
        this.identity = identity;
    }

    public e0 b() {
        return new e0(identity.getUdn());
    }
}
