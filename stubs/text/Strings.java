/* Stand-in for Kotlin's StringsKt under another shortened name. */
package text;

import kotlin.text.StringsKt;

public abstract class Strings {
    public static boolean isBlank(String value) {
        return StringsKt.isBlank(value);
    }

    public static CharSequence trim(String value) {
        return StringsKt.trim(value);
    }
}
