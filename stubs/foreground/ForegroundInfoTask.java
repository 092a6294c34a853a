/* Stand-in for WorkManager's WorkForegroundRunnable (shortened name): its outer future and the worker asked for foreground info. */
package foreground;

import futures.SettableResult;
import listenable.AsyncResult;

public final class ForegroundInfoTask {
    public final SettableResult future = new SettableResult();
    public ForegroundSource worker;

    /** The worker side: ListenableWorker.getForegroundInfoAsync(). */
    public interface ForegroundSource {
        AsyncResult fetchForegroundInfo();
    }
}
