/* Stand-in for WorkManager's WorkTimer-based timeout tracker (shortened name): holds the launcher that stops timed-out work. */
package timeouts;

import work.TaskLauncher;

public final class TimeoutTracker {
    public TaskLauncher launcher;
}
