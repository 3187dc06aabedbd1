// Stand-in for com.google.android.gms.tasks.TaskCompletionSource (Google Play services Tasks API).
package com.google.android.gms.tasks;

/**
 * Unlike the real class, there are no trySet methods and no cancellation.
 */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public TaskCompletionSource() {
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.setResult(result);
    }

    public void setException(Exception e) {
        task.setException(e);
    }
}
