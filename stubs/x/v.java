/* Stand-in for WorkManager's OneTimeWorkRequest (shortened name). */
package x;

import model.WorkSpec;

public final class v {
    public final WorkSpec spec;

    public v(WorkSpec spec) {
        this.spec = spec;
    }
}
