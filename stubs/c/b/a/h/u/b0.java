package c.b.a.h.u;

import org.jupnp.model.types.UDADeviceType;

/** Stand-in for the obfuscated UPnP library's UDA device type, e.g. new b0("MediaRenderer"). */
public class b0 extends l {
    public b0(String type) {
        super(UDADeviceType.DEFAULT_NAMESPACE, type, 1);
    }
}
