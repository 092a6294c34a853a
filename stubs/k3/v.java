/* Stand-in for Kotlin's SetsKt under its shortened name. */
package k3;

import java.util.Set;

public abstract class v {
    /** set + elements. */
    public static Set D(Set set, Iterable elements) {
        return kotlin.collections.SetsKt.plus(set, elements);
    }
}
