/* Stand-in for WorkManager's WorkForegroundRunnable (shortened name): its outer future and the worker asked for foreground info. */
package foreground;

import futures.SettableResult;
import com.google.common.util.concurrent.ListenableFuture;

public final class ForegroundInfoTask {
    public final SettableResult future = new SettableResult();
    public ForegroundSource worker;

    /** The worker side: ListenableWorker.getForegroundInfoAsync(). */
    public interface ForegroundSource {
        ListenableFuture fetchForegroundInfo();
    }
}
