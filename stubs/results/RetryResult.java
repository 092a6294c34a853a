/* Stand-in for WorkManager's ListenableWorker.Result.Retry (shortened name). */
package results;

public final class RetryResult {
}
