/* Stand-in for protobuf-lite's MessageLiteOrBuilder (Tink's shaded copy, shortened name): only the members this project calls. */
package com.google.crypto.tink.shaded.protobuf;

public interface n2_2 {
    m2_2 getDefaultInstanceForType();
}
