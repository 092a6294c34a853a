/*
 * Lazily builds one process-wide manager that owns a DefaultTaskExecutor and posts work to the
 * main thread through that executor's handler. androidArchIoExecutor reaches the same disk I/O
 * pool through getInstance.
 */
package core.task;

import android.os.Looper;

import support.ErrorReporter;

/**
 * Singleton holder for the task-executor layer.
 */
public final class TaskExecutorManager extends ErrorReporter {

    public static volatile TaskExecutorManager instance;

    public DefaultTaskExecutor defaultExecutor;

    public static final DispatchExecutor androidArchIoExecutor = new DispatchExecutor(1);

    public static TaskExecutorManager getInstance() {
        if (instance != null) {
            return instance;
        }
        // Double-checked locking: the volatile instance lets the fast path skip the lock, and
        // defaultExecutor is set before instance is published, so no caller sees a manager without
        // one.
        synchronized (TaskExecutorManager.class) {
            if (instance == null) {
                TaskExecutorManager manager = new TaskExecutorManager();
                manager.defaultExecutor = new DefaultTaskExecutor();
                instance = manager;
            }
            return instance;
        }
    }

    /** Post {@code runnable} to the main thread's queue. */
    public final void postToMainThread(Runnable runnable) {
        DefaultTaskExecutor d = this.defaultExecutor;
        if (d.handler == null) {
            synchronized (d.lock) {
                if (d.handler == null) {
                    d.handler = DefaultTaskExecutor.createMainHandler(Looper.getMainLooper());
                }
            }
        }
        d.handler.post(runnable);
    }

}
