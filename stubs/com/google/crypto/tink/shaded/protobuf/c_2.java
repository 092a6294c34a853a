/* Stand-in for protobuf-lite's AbstractMessageLite (Tink's shaded copy, shortened name): only the members this project calls. */
package com.google.crypto.tink.shaded.protobuf;

public abstract class c_2 implements m2_2 {
}
