/*
 * Holds a non-null Throwable as a failure result. The constructor throws NullPointerException for
 * null.
 */
package update;

public final class Failure {
    public final Throwable cause;

    static {
        new Failure(new FailureCause(0));
    }

    public Failure(Throwable cause) {
        if (cause == null) {
            throw new NullPointerException();
        }
        this.cause = cause;
    }
}
