/* Stand-in for Kotlin's CollectionsKt helpers (shortened name). */
package y;

import java.util.Collections;
import java.util.List;

public abstract class h0_2 {
    public static void A() {
        throw new ArithmeticException("Index overflow has happened.");
    }

    /** lastIndex. */
    public static int n(List list) {
        return list.size() - 1;
    }

    /** listOf(element). */
    public static List t(Object element) {
        return Collections.singletonList(element);
    }
}
