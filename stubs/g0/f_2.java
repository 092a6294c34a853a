/* Stand-in for Kotlin's MapsKt.mapCapacity under its shortened name. */
package g0;

public abstract class f_2 {
    /** A hash capacity that holds the expected number of entries without resizing. */
    public static int h(int expectedSize) {
        if (expectedSize < 3) {
            return expectedSize + 1;
        }
        return expectedSize < (1 << 30) ? (int) (expectedSize / 0.75f + 1.0f) : Integer.MAX_VALUE;
    }
}
