/* Stand-in for protobuf-lite's AbstractMessageLite.Builder (Tink's shaded copy, shortened name): only the members this project calls. */
package com.google.crypto.tink.shaded.protobuf;

public abstract class b_2 implements l2_2 {
    public abstract b_2 d(c_2 message);

    public abstract b_2 e(w_2 input, l0_2 extensionRegistry);

    public abstract b_2 a(m2_2 message);
}
