/* Stand-in for Guava's AbstractFuture (shortened name): NULL_VALUE, the CAS helper and complete(), built on update.FutureState. */
package concurrent;

import android.util.Log;

import java.util.concurrent.locks.LockSupport;

import update.FutureState;
import update.Listener;
import update.UpdateManager;
import update.Waiter;

/**
 * Unlike Guava's AbstractFuture, complete() never calls afterDone() and hands every listener,
 * SetFuture ones included, to its executor rather than resolving any inline.
 */
public abstract class BaseFuture extends FutureState {
    public static final Object NULL_VALUE = new Object();
    public static final UpdateManager CAS_HELPER = FutureState.helper;

    /** Wakes every waiting thread, then runs the listeners in the order they were added. */
    public static void complete(BaseFuture future) {
        Waiter waiters;
        do {
            waiters = future.waiters;
        } while (!CAS_HELPER.casWaiters(future, waiters, Waiter.tombstone));
        for (Waiter w = waiters; w != null; w = w.next) {
            Thread thread = w.thread;
            if (thread != null) {
                w.thread = null;
                LockSupport.unpark(thread);
            }
        }
        Listener stack;
        do {
            stack = future.listeners;
        } while (!CAS_HELPER.casListeners(future, stack, Listener.EMPTY));
        Listener ordered = null;
        while (stack != null && stack != Listener.EMPTY) {
            Listener next = stack.next;
            stack.next = ordered;
            ordered = stack;
            stack = next;
        }
        for (Listener l = ordered; l != null; l = l.next) {
            try {
                l.executor.execute(l.task);
            } catch (RuntimeException e) {
                Log.e("BaseFuture", "Listener " + l.task + " with executor " + l.executor + " failed", e);
            }
        }
    }
}
