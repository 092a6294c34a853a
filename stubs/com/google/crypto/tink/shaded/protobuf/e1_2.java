/* Stand-in for protobuf-lite's GeneratedMessageLite (Tink's shaded copy, shortened name): only the members this project calls. */
package com.google.crypto.tink.shaded.protobuf;

public abstract class e1_2 extends c_2 {
}
