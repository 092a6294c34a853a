/* Stand-in for WorkManager's WorkerWrapper (shortened name): the work spec it runs. */
package y;

import model.WorkSpec;

public final class l0_2 {
    public WorkSpec e;
}
