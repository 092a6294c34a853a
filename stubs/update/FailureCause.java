/* Stand-in for Guava's AbstractFuture fallback failure cause (shortened name). */
package update;

public final class FailureCause extends Throwable {
    public FailureCause(int kind) {
        super("Failure occurred while trying to finish a future");
    }
}
