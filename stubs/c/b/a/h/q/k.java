package c.b.a.h.q;

import org.jupnp.model.meta.RemoteDevice;

/** Stand-in for the obfuscated UPnP library's remote device: over jUPnP's RemoteDevice. */
public class k extends c_2 {
    public k(RemoteDevice device) {
        super(device);
    }
}
