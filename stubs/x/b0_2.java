/* Stand-in for WorkManager's PeriodicWorkRequest (shortened name). */
package x;

import java.util.concurrent.TimeUnit;

import model.WorkSpec;

public final class b0_2 {
    public final WorkSpec spec;
    /**
     * WorkManager folds the unit into the spec.
     */
    public final TimeUnit unit;

    public b0_2(WorkSpec spec, TimeUnit unit) {
        this.spec = spec;
        this.unit = unit;
    }
}
