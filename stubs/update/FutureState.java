/* Stand-in for Guava's AbstractFuture state (shortened name): value, listeners, waiters and the CAS helper. */
package update;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public abstract class FutureState {
    public static final boolean useNullSentinel = false;
    public static final UpdateManager helper;

    public volatile Object value;
    public volatile Listener listeners;
    public volatile Waiter waiters;

    static {
        UpdateManager chosen;
        try {
            chosen = new AtomicHelper(
                    AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Thread.class, "thread"),
                    AtomicReferenceFieldUpdater.newUpdater(Waiter.class, Waiter.class, "next"),
                    AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Waiter.class, "waiters"),
                    AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Listener.class, "listeners"),
                    AtomicReferenceFieldUpdater.newUpdater(FutureState.class, Object.class, "value"));
        } catch (Throwable e) {
            // The failure is dropped here without logging, unlike Guava's AbstractFuture, which
            // logs why it fell back.
            chosen = new SynchronizedHelper();
        }
        helper = chosen;
    }
}
