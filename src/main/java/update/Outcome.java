/*
 * Result record holding a cause and a cancelled flag.
 */
package update;

public final class Outcome {
    public static Outcome cancelled;
    public static Outcome nullSentinel;
    public final boolean isCancelled;
    public final Throwable cause;

    static {
        // When FutureState.useNullSentinel is true, both shared instances stay null. Otherwise
        // cancelled has isCancelled false and nullSentinel has it true, both with no cause.
        if (FutureState.useNullSentinel) {
            nullSentinel = null;
            cancelled = null;
        } else {
            cancelled = new Outcome(null, false);
            nullSentinel = new Outcome(null, true);
        }
    }

    public Outcome(Throwable cause, boolean isCancelled) {
        this.isCancelled = isCancelled;
        this.cause = cause;
    }
}
