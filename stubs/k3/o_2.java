/* Stand-in for Kotlin's CollectionsKt under its shortened name. */
package k3;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;

public abstract class o_2 {
    /** take(n). */
    public static List I(Iterable elements, int n) {
        return CollectionsKt.take(elements, n);
    }

    /** distinct(). */
    public static List J(Iterable elements) {
        return CollectionsKt.distinct(elements);
    }

    /** toList(). */
    public static List L(Iterable elements) {
        return CollectionsKt.toList(elements);
    }

    /** toSet(). */
    public static Set N(Iterable elements) {
        return CollectionsKt.toSet(elements);
    }
}
