/* Stand-in for Kotlin's ArraysKt under its shortened name. */
package k3;

public abstract class j_2 {
    /** joinToString(separator = "", transform). */
    public static String z(byte[] bytes, w3.l_2 transform) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append((CharSequence) transform.h(b));
        }
        return out.toString();
    }
}
