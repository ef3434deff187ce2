package com.yz.base.ptoes;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.yz.base.StartupManager;

/**
 * From API 26 on: the job that runs the game-start tasks. The job is done once they are handed to
 * their thread.
 */
public class MgBSSJbS extends JobService {

    public static void start(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        scheduler.schedule(new JobInfo.Builder(7001, new ComponentName(context, MgBSSJbS.class))
                .setOverrideDeadline(0).build());
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        StartupManager.getInstance().startBackgroundTasks(getApplicationContext(), false);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
