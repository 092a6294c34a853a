/* Stand-in for Kotlin's EmptyList under its shortened name. */
package k3;

import java.util.List;

public abstract class q_2 {
    public static final List c = kotlin.collections.CollectionsKt.emptyList();
}
