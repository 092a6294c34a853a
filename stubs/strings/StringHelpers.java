/* Stand-in for Kotlin's StringsKt.take under another shortened name. */
package strings;

public abstract class StringHelpers {
    public static String truncate(int n, String value) {
        return kotlin.text.StringsKt.take(value, n);
    }
}
