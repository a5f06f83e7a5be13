package c.b.a.h.u;

import org.jupnp.model.types.UDN;

/** Stand-in for the obfuscated UPnP library's UDN: over jUPnP's UDN. */
public class e0 {
    private final UDN udn;

    public e0(UDN udn) {
        this.udn = udn;
    }

    /** The UDN string, e.g. uuid:... */
    public String a() {
        return udn.toString();
    }
}
