/*
 * Base state for an observable value: two volatile fields that start at the shared NOT_SET
 * sentinel, a plain Object field, and a runnable built around this instance, plus a main-thread
 * guard.
 */
package androidx.lifecycle;

import android.os.Looper;

import core.task.TaskExecutorManager;

public class LiveData {
    public static final Object NOT_SET = new Object();
    public boolean e;
    public boolean f;
    public final Object a = new Object();
    public final c.f_2 b_3 = new c.f_2();
    public volatile Object d;
    public final androidx.fragment.app.c_2 mPostValueRunnable;
    public volatile Object c;

    public LiveData() {
        Object notSet = d = NOT_SET;
        mPostValueRunnable = new androidx.fragment.app.c_2(4, this);
        c = notSet;
    }

    public static void assertMainThread(String str) {
        // Dereferencing the executor means a null defaultExecutor fails here with
        // NullPointerException before the thread check.
        TaskExecutorManager.getInstance().defaultExecutor.getClass();
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Cannot invoke " + str + " on a background thread");
        }
    }
}
