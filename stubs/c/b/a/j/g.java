package c.b.a.j;

import c.b.a.h.q.k;

/**
 * Stand-in for the obfuscated UPnP library's registry listener; c_2 calls it on the main thread
 * for jUPnP's registry events.
 */
public interface g {
    /** Discovery of a remote device started. */
    void a(c_2 registry, k device);

    /** Before the registry shuts down. */
    void b(c_2 registry);

    /** A local device was added. */
    void c(c_2 registry, c.b.a.h.q.g device);

    /** A remote device was added. */
    void d(c_2 registry, k device);

    /** Discovery of a remote device failed. */
    void e(c_2 registry, k device, Exception ex);

    /** A remote device was removed. */
    void f(c_2 registry, k device);

    /** After the registry shut down. */
    void g();

    /** A remote device was updated. */
    void h(c_2 registry, k device);
}
