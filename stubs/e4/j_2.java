/* Stand-in for Kotlin's StringsKt.take under its shortened name. */
package e4;

public abstract class j_2 {
    /** take(n). */
    public static String K(int n, String value) {
        return kotlin.text.StringsKt.take(value, n);
    }
}
