package c.b.a.h.q;

import org.jupnp.model.meta.LocalDevice;

/** Stand-in for the obfuscated UPnP library's local device: over jUPnP's LocalDevice. */
public class g extends c_2 {
    public g(LocalDevice device) {
        super(device);
    }
}
