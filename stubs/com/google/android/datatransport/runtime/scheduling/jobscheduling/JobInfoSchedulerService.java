// Stand-in for datatransport's
// com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService (not on the class path).
// Only app.base.TaskRunner kind 6 uses it (jobFinished, the renamed static w), a branch nothing in the app reaches.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    public static int w;

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
