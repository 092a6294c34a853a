/* Stand-in for Kotlin's RangesKt under its shortened name. */
package q3;

public class f_2 {
    /** coerceIn(value, min, max). */
    public static int b(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }
}
