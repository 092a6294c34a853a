package work.job;

import android.app.job.JobInfo;

/**
 * Marks a JobInfo as expedited.
 */
public abstract class ExpeditedJobCompat {

    /**
     * setExpedited exists only from API 31, so callers must check the SDK level.
     */
    public static void markExpedited(JobInfo.Builder b) {
        b.setExpedited(true);
    }
}
