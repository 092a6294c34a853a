/*
 * Supplies the work queues behind TaskExecutorManager: a fixed pool of four disk I/O threads named
 * through NamedThreadFactory, and a factory for an asynchronous main-thread Handler.
 * postToMainThread fills handler lazily under lock.
 */
package core.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import support.ErrorReporter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Default task executor: a 4-thread disk-I/O pool and a lock-guarded main
 * Handler.
 */
public final class DefaultTaskExecutor extends ErrorReporter {

    public final ExecutorService diskIoPool;
    /**
     * Volatile so a handler published under lock is visible to threads that check it without
     * taking the lock.
     */
    public volatile Handler handler;
    public final Object lock = new Object();

    public DefaultTaskExecutor() {
        diskIoPool = Executors.newFixedThreadPool(4, new NamedThreadFactory(this));
    }

    public static Handler createMainHandler(Looper looper) {
        int sdk = Build.VERSION.SDK_INT;
        // On API 28+ the public createAsync is used. Below that, the hidden (Looper, Callback,
        // boolean) constructor is called with async true, and any reflection failure falls back to
        // a plain synchronous Handler.
        if (sdk >= 28) {
            return Handler.createAsync(looper);
        }
        try {
            Constructor<Handler> c = Handler.class.getDeclaredConstructor(
                    Looper.class,
                    Handler.Callback.class,
                    boolean.class
            );
            return c.newInstance(looper, null, true);
        } catch (IllegalAccessException ignored) {
        } catch (InstantiationException ignored) {
        } catch (NoSuchMethodException ignored) {
        } catch (InvocationTargetException ignored) {
        }
        return new Handler(looper);
    }
}
