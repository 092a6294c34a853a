/* Stand-in for a priority-setting Runnable wrapper (shortened name): sets the thread priority, then runs the task. */
package threads;

import android.os.Process;

public final class PriorityRunnable implements Runnable {
    private final Runnable task;
    private final int priority;

    public PriorityRunnable(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        task.run();
    }
}
