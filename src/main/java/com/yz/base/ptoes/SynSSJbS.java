package com.yz.base.ptoes;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.yz.analytics.AnalyticsEvents;

/**
 * From API 26 on: the job that sends the active stat. The job is done once the send is handed to
 * its thread.
 */
public class SynSSJbS extends JobService {

    public static void start(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(7002, new ComponentName(context, SynSSJbS.class))
                .setOverrideDeadline(0).build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        AnalyticsEvents.sendActive(getApplicationContext());
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
