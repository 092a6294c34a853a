/* Stand-in for WorkManager's WorkerWrapper (shortened name): only the result future this project reads. */
package work;

import futures.SettableResult;

public final class WorkerRunner {
    public final SettableResult resultFuture = new SettableResult();
}
