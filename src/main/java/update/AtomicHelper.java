/*
 * Implements UpdateManager's field operations with AtomicReferenceFieldUpdater instances supplied
 * by the caller, one for each field: the waiter's thread, the waiter's next link, and a
 * FutureState's waiters, listeners and value. The two waiter setters use lazySet, an ordered write
 * without a full fence. The three cas methods are atomic compare-and-set operations on the
 * FutureState.
 */
package update;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicHelper extends UpdateManager {
    public final AtomicReferenceFieldUpdater valueUpdater;
    public final AtomicReferenceFieldUpdater waitersUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater waiterThreadUpdater;
    public final AtomicReferenceFieldUpdater waiterNextUpdater;

    /**
     * Parameter order differs from field declaration order. Callers must pass the updaters in the
     * order of this signature, or each field gets the wrong updater.
     */
    public AtomicHelper(AtomicReferenceFieldUpdater waiterThreadUpdater, AtomicReferenceFieldUpdater waiterNextUpdater,
                 AtomicReferenceFieldUpdater waitersUpdater, AtomicReferenceFieldUpdater listenersUpdater,
                 AtomicReferenceFieldUpdater valueUpdater) {
        this.waiterThreadUpdater = waiterThreadUpdater;
        this.waiterNextUpdater = waiterNextUpdater;
        this.waitersUpdater = waitersUpdater;
        this.listenersUpdater = listenersUpdater;
        this.valueUpdater = valueUpdater;
    }

    @Override
    public final void setWaiterThread(Waiter waiter, Thread thread) {
        // lazySet is cheaper than a volatile write, but other threads may not see the new thread
        // reference at once.
        this.waiterThreadUpdater.lazySet(waiter, thread);
    }

    @Override
    public final void setWaiterNext(Waiter waiter, Waiter next) {
        this.waiterNextUpdater.lazySet(waiter, next);
    }

    @Override
    public final boolean casWaiters(FutureState futureState, Waiter expect, Waiter update) {
        // The loop retries only while the field still holds expect. Once another thread has stored
        // a different value, the method returns false. For example, if waiters now holds W2 and
        // expect is W1, it returns false after one attempt.
        do {
            if (this.waitersUpdater.compareAndSet(futureState, expect, update)) {
                return true;
            }
        } while (this.waitersUpdater.get(futureState) == expect);
        return false;
    }

    @Override
    public final boolean casListeners(FutureState futureState, Listener expect, Listener update) {
        // Same retry rule as casWaiters, applied to the listeners field.
        do {
            if (this.listenersUpdater.compareAndSet(futureState, expect, update)) {
                return true;
            }
        } while (this.listenersUpdater.get(futureState) == expect);
        return false;
    }

    @Override
    public final boolean casValue(FutureState futureState, Object expect, Object update) {
        // Same retry rule, applied to the value field.
        do {
            if (this.valueUpdater.compareAndSet(futureState, expect, update)) {
                return true;
            }
        } while (this.valueUpdater.get(futureState) == expect);
        return false;
    }
}
