/* Stand-in for WorkManager (WorkManagerImpl, shortened name): a one-time request runs its Worker once on a background thread; a periodic request is recorded. */
package y;

import android.content.Context;
import android.util.Log;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class g0_2 {
    private static g0_2 instance;
    private final Context context;
    public final List<x.b0_2> periodic = new ArrayList<>();

    private g0_2(Context context) {
        this.context = context;
    }

    public static synchronized g0_2 o(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new g0_2(app);
        }
        return instance;
    }

    public void n(List<x.v> requests) {
        for (x.v request : requests) {
            // Each request starts its own thread at once, ignoring constraints, retries and
            // persistence, unlike WorkManager, which stores and schedules enqueued work.
            new Thread(() -> run(request.spec.workerClass), "WM.worker").start();
        }
    }

    public synchronized void m(x.b0_2 request) {
        periodic.add(request);
    }

    private void run(Class workerClass) {
        try {
            Worker worker = (Worker) workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(UUID.randomUUID()));
            worker.f();
        } catch (Exception e) {
            Log.w("WM-stub", "worker failed", e);
        }
    }
}
