/* Stand-in for WorkManager's WorkRequest.Builder (shortened name): b is the spec, a() builds. */
package x;

import model.WorkSpec;

public abstract class c0_2 {
    public final WorkSpec b;

    protected c0_2(Class workerClass) {
        this.b = new WorkSpec(workerClass);
    }

    public abstract Object a();
}
