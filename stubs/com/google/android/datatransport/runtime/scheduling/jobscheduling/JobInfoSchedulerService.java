/* Stand-in for datatransport's JobInfoSchedulerService: a JobService with no upload logic of its own. */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
}
