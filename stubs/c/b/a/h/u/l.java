package c.b.a.h.u;

import org.jupnp.model.types.DeviceType;

/** Stand-in for the obfuscated UPnP library's device type: a jUPnP DeviceType. */
public class l extends DeviceType {
    public l(String namespace, String type, int version) {
        super(namespace, type, version);
    }
}
