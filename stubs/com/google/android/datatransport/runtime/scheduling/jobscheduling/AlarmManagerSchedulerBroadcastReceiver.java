package com.google.android.datatransport.runtime.scheduling.jobscheduling;

/**
 * Stand-in for the Firebase transport runtime's AlarmManagerSchedulerBroadcastReceiver, which the
 * app does not ship. Only its static field {@code a} is read, by the default branch of
 * app.ui.TaskRunnable, which nothing reaches (a class-init read left by the merge).
 */
public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
