/* Stand-in for WorkManager's SettableFuture (shortened name): a future completed by set(), setFuture() or cancel(). */
package futures;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SettableResult implements ListenableFuture {
    private static final Object NULL = new Object();

    /** null while pending; then the result, NULL, a Failed or a CancelledState. */
    public volatile Object value;
    private ListenableFuture source;
    private final List<Runnable> listeners = new ArrayList<>();

    private static final class Failed {
        final Throwable cause;

        Failed(Throwable cause) {
            this.cause = cause;
        }
    }

    public boolean set(Object result) {
        return finish(result == null ? NULL : result, false);
    }

    public boolean setFuture(ListenableFuture future) {
        synchronized (this) {
            if (value != null || source != null) {
                return false;
            }
            source = future;
        }
        future.addListener(() -> copyFrom(future), Runnable::run);
        return true;
    }

    private void copyFrom(ListenableFuture future) {
        Object outcome;
        try {
            outcome = future.get();
            if (outcome == null) {
                outcome = NULL;
            }
        } catch (CancellationException e) {
            outcome = new CancelledState();
        } catch (ExecutionException e) {
            outcome = new Failed(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            outcome = new Failed(e);
        }
        finish(outcome, true);
    }

    private boolean finish(Object outcome, boolean overrideSource) {
        List<Runnable> toRun;
        synchronized (this) {
            if (value != null || (source != null && !overrideSource)) {
                return false;
            }
            value = outcome;
            notifyAll();
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        ListenableFuture followed;
        synchronized (this) {
            followed = source;
        }
        if (!finish(new CancelledState(), true)) {
            return false;
        }
        if (followed != null) {
            followed.cancel(mayInterruptIfRunning);
        }
        return true;
    }

    @Override
    public boolean isCancelled() {
        return value instanceof CancelledState;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        Object outcome;
        synchronized (this) {
            while (value == null) {
                wait();
            }
            outcome = value;
        }
        return report(outcome);
    }

    @Override
    public Object get(long timeout, TimeUnit unit)
            throws InterruptedException, ExecutionException, TimeoutException {
        long deadline = System.nanoTime() + unit.toNanos(timeout);
        Object outcome;
        synchronized (this) {
            while (value == null) {
                long left = deadline - System.nanoTime();
                if (left <= 0) {
                    throw new TimeoutException();
                }
                TimeUnit.NANOSECONDS.timedWait(this, left);
            }
            outcome = value;
        }
        return report(outcome);
    }

    private static Object report(Object outcome) throws ExecutionException {
        if (outcome instanceof CancelledState) {
            throw new CancellationException("Future was cancelled");
        }
        if (outcome instanceof Failed) {
            throw new ExecutionException(((Failed) outcome).cause);
        }
        return outcome == NULL ? null : outcome;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        synchronized (this) {
            if (value == null) {
                listeners.add(() -> executor.execute(listener));
                return;
            }
        }
        executor.execute(listener);
    }
}
