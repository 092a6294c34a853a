/*
 * Implements UpdateManager by locking on the FutureState instance itself, so each compare-and-set
 * reads and writes its field under that object's monitor. The waiter setters are plain field
 * writes.
 */
package update;

public final class SynchronizedHelper extends UpdateManager {

    @Override
    public final void setWaiterThread(Waiter waiter, Thread thread) {
        // Waiter.thread and Waiter.next are volatile, so these plain writes become visible to
        // other threads without locking.
        waiter.thread = thread;
    }

    @Override
    public final void setWaiterNext(Waiter waiter, Waiter next) {
        waiter.next = next;
    }

    @Override
    public final boolean casWaiters(FutureState futureState, Waiter expect, Waiter update) {
        // Comparison is by reference, not equals. Holding the monitor makes the check and the
        // write one step relative to the other cas calls on the same object.
        synchronized (futureState) {
            if (futureState.waiters != expect) {
                return false;
            }
            futureState.waiters = update;
            return true;
        }
    }

    @Override
    public final boolean casListeners(FutureState futureState, Listener expect, Listener update) {
        synchronized (futureState) {
            if (futureState.listeners != expect) {
                return false;
            }
            futureState.listeners = update;
            return true;
        }
    }

    @Override
    public final boolean casValue(FutureState futureState, Object expect, Object update) {
        synchronized (futureState) {
            if (futureState.value != expect) {
                return false;
            }
            futureState.value = update;
            return true;
        }
    }
}
