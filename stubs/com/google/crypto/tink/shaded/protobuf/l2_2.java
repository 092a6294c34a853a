/* Stand-in for protobuf-lite's MessageLite.Builder (Tink's shaded copy, shortened name): only the members this project calls. */
package com.google.crypto.tink.shaded.protobuf;

public interface l2_2 extends n2_2 {
    m2_2 j();

    m2_2 n();

    l2_2 H(w_2 input, l0_2 extensionRegistry);

    l2_2 b(r_2 data, l0_2 extensionRegistry);
}
