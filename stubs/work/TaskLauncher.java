/* Stand-in for WorkManager's WorkLauncher (shortened name): stops the work a token started. */
package work;

public interface TaskLauncher {
    void stop(WorkToken token, int reason);
}
