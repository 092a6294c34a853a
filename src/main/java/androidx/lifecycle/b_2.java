/*
 * Lifecycle events, where a() gives the state each event leads to, so ON_STOP returns to CREATED
 * and ON_PAUSE returns to STARTED.
 */
package androidx.lifecycle;

public enum b_2 {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY,
    ON_ANY;

    public final Lifecycle.State a() {
        // Cases are chosen by ordinal, so reordering the constants changes the results, and ON_ANY
        // falls through and throws.
        int ordinal = ordinal();
        if (ordinal == 0 || ordinal == 4) {
            return Lifecycle.State.CREATED;
        }
        if (ordinal == 1 || ordinal == 3) {
            return Lifecycle.State.STARTED;
        }
        if (ordinal == 2) {
            return Lifecycle.State.RESUMED;
        }
        if (ordinal == 5) {
            return Lifecycle.State.DESTROYED;
        }
        throw new IllegalArgumentException(this + " has no target state");
    }
}
