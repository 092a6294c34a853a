/* Stand-in for protobuf-lite's CodedOutputStream (Tink's shaded copy, shortened name): only the members this project calls. */
package com.google.crypto.tink.shaded.protobuf;

public abstract class a0_2 {
    public static int r0(int value) {
        int bits = 32 - Integer.numberOfLeadingZeros(value);
        return Math.max(1, (bits + 6) / 7);
    }
}
