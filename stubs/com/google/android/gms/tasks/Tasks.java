// Stand-in for com.google.android.gms.tasks.Tasks (Google Play services Tasks API): the static helpers the app calls.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

public final class Tasks {
    private Tasks() {
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static <TResult> Task<TResult> call(Executor executor, final Callable<TResult> callable) {
        final TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null callable fails the task here, whereas Play services Tasks throws at
                    // once.
                    source.setResult(callable.call());
                } catch (Exception e) {
                    source.setException(e);
                }
            }
        });
        return source.getTask();
    }

    /** Completes (always successfully) once every given task has completed, with the tasks as result. */
    public static Task<List<Task<?>>> whenAllComplete(Task<?>... tasks) {
        // A null array throws NullPointerException in this stub; Play services Tasks completes
        // with an empty list instead.
        final List<Task<?>> all = new ArrayList<>(Arrays.asList(tasks));
        final TaskCompletionSource<List<Task<?>>> source = new TaskCompletionSource<>();
        if (all.isEmpty()) {
            source.setResult(all);
            return source.getTask();
        }
        final AtomicInteger remaining = new AtomicInteger(all.size());
        for (Task<?> t : all) {
            addDoneListener(t, new Runnable() {
                @Override
                public void run() {
                    if (remaining.decrementAndGet() == 0) {
                        source.setResult(all);
                    }
                }
            });
        }
        return source.getTask();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void addDoneListener(Task<?> task, final Runnable done) {
        ((Task) task).addOnCompleteListener(TaskImpl.DIRECT, new OnCompleteListener() {
            @Override
            public void onComplete(Task t) {
                done.run();
            }
        });
    }
}
