/* Stand-in for protobuf-lite's ExtensionRegistryLite (Tink's shaded copy, shortened name): only the members this project calls. */
package com.google.crypto.tink.shaded.protobuf;

public class l0_2 {
}
