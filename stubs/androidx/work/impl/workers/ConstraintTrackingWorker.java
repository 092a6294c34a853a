/* Stand-in for WorkManager's ConstraintTrackingWorker: its lock (f), constraints-changed flag (g) and result future (h). */
package androidx.work.impl.workers;

import futures.SettableResult;

public final class ConstraintTrackingWorker {
    public final Object f = new Object();
    public volatile boolean g;
    public final SettableResult h = new SettableResult();
}
