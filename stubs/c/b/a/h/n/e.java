package c.b.a.h.n;

/**
 * Stand-in for the obfuscated UPnP library's play status (its code can't be had): the transport
 * state that a renderer reports, e.g. PLAYING.
 */
public class e {
    private final String state;

    public e(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return state;
    }
}
