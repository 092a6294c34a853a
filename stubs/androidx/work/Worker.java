/* Stand-in for WorkManager's Worker: f() is doWork(). */
package androidx.work;

import android.content.Context;

/**
 * Unlike WorkManager's Worker, nothing here ever calls f() on a background thread.
 */
public abstract class Worker {
    private final Context context;
    public final WorkerParameters params;

    public Worker(Context context, WorkerParameters params) {
        this.context = context;
        this.params = params;
    }

    public final Context getApplicationContext() {
        return context.getApplicationContext();
    }

    public abstract x.q_2 f();
}
