/* Stand-in for Kotlin's StringsKt under its shortened name. */
package e4;

import java.util.List;

import kotlin.text.StringsKt;

public abstract class i_2 {
    /** removePrefix(prefix). */
    public static String A(String prefix, String value) {
        return StringsKt.removePrefix(value, prefix);
    }

    /** replace(oldValue, newValue). */
    public static String B(String value, String oldValue, String newValue) {
        return StringsKt.replace(value, oldValue, newValue, false);
    }

    /** split(delimiters). */
    public static List D(String value, char[] delimiters) {
        return StringsKt.split(value, delimiters, false, 0);
    }

    /** startsWith(prefix, ignoreCase). */
    public static boolean F(String value, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(value, prefix, ignoreCase);
    }

    /** trim(). */
    public static CharSequence J(String value) {
        return StringsKt.trim(value);
    }

    /** endsWith(suffix). */
    public static boolean n(String value, String suffix) {
        return StringsKt.endsWith(value, suffix, false);
    }
}
