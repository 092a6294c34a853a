/* Stand-in for protobuf-lite's ByteString (Tink's shaded copy, shortened name): only the members this project calls. */
package com.google.crypto.tink.shaded.protobuf;

public abstract class r_2 {
}
