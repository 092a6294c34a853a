/* Stand-in for protobuf-lite's MessageLite (Tink's shaded copy, shortened name): only the members this project calls. */
package com.google.crypto.tink.shaded.protobuf;

public interface m2_2 {
}
