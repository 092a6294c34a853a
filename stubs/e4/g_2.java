/* Stand-in for Kotlin's StringsKt number parsing under its shortened name. */
package e4;

public abstract class g_2 {
    /** toIntOrNull(). */
    public static Integer k(String value) {
        return kotlin.text.StringsKt.toIntOrNull(value);
    }
}
