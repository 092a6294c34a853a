/* Stand-in for datatransport's lock-timeout handler (shortened name): turns a locked-database error into a SynchronizationException. */
package handlers;

public final class LockedDatabaseHandler {
    private final int kind;

    public LockedDatabaseHandler(int kind) {
        this.kind = kind;
    }

    public Object handle(Throwable e) {
        throw new w0.a_2("Timed out while trying to acquire the lock.", e);
    }
}
