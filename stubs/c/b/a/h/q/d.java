package c.b.a.h.q;

import org.jupnp.model.meta.DeviceDetails;

/** Stand-in for the obfuscated UPnP library's device details: over jUPnP's DeviceDetails. */
public class d {
    private final DeviceDetails details;

    d(DeviceDetails details) {
        this.details = details;
    }

    /** The friendly name, or null. */
    public String d() {
        return details.getFriendlyName();
    }
}
