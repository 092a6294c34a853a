/* Stand-in for protobuf-lite's GeneratedMessageLite.Builder (Tink's shaded copy, shortened name): only the members this project calls. */
package com.google.crypto.tink.shaded.protobuf;

import java.util.Objects;

public abstract class y0_2 extends b_2 {
    protected final e1_2 c;

    protected y0_2(e1_2 message) {
        c = Objects.requireNonNull(message);
    }

    public e1_2 i() {
        return c;
    }

    public e1_2 h() {
        return c;
    }

    /**
     * Each merge here throws UnsupportedOperationException, whereas protobuf's generated builders
     * actually merge from streams, bytes and messages.
     */
    public void m(w_2 input, l0_2 extensionRegistry) {
        throw new UnsupportedOperationException("stand-in builder cannot merge from a stream");
    }

    public void f(r_2 data, l0_2 extensionRegistry) {
        throw new UnsupportedOperationException("stand-in builder cannot merge from bytes");
    }

    public void o(e1_2 message) {
        throw new UnsupportedOperationException("stand-in builder cannot merge messages");
    }

    public b_2 g(m2_2 message) {
        if (!c.getClass().isInstance(message)) {
            throw new IllegalArgumentException("can only merge a message of the builder's own type");
        }
        return d((c_2) message);
    }
}
