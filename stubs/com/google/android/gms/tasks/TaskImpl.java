// Stand-in for the Google Play services Tasks implementation behind com.google.android.gms.tasks.Task
// (not public API): holds the outcome and runs listeners on their executor; listeners added without an
// executor run on the main looper, as in the real library.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

final class TaskImpl<TResult> extends Task<TResult> {

    static final Executor DIRECT = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };

    static final Executor MAIN = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private final Object lock = new Object();
    private boolean complete;
    private TResult result;
    private Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    void setResult(TResult value) {
        synchronized (lock) {
            if (complete) {
                // Only a plain IllegalStateException: the real library throws its subclass
                // DuplicateTaskCompletionException here, so code that catches that subclass will
                // not see this one.
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
        }
        flush();
    }

    void setException(Exception e) {
        if (e == null) {
            throw new NullPointerException("Exception must not be null");
        }
        synchronized (lock) {
            if (complete) {
                // As in setResult, only a plain IllegalStateException, not the real library's
                // DuplicateTaskCompletionException.
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            exception = e;
        }
        flush();
    }

    private void flush() {
        List<Runnable> toRun;
        synchronized (lock) {
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : toRun) {
            r.run();
        }
    }

    /** Runs action on executor once this task is complete (at once if it already is). */
    private void whenComplete(final Executor executor, final Runnable action) {
        Runnable dispatch = new Runnable() {
            @Override
            public void run() {
                executor.execute(action);
            }
        };
        synchronized (lock) {
            if (!complete) {
                pending.add(dispatch);
                return;
            }
        }
        dispatch.run();
    }

    @Override
    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    @Override
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    @Override
    public boolean isCanceled() {
        // Always false: this stub cannot cancel, so no task here ever ends canceled, and getResult
        // never throws the CancellationException the real library gives for a canceled task.
        return false;
    }

    @Override
    public TResult getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                throw new RuntimeExecutionException(exception);
            }
            return result;
        }
    }

    @Override
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    @Override
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        return addOnCompleteListener(MAIN, listener);
    }

    @Override
    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        // The activity is ignored: the listener runs on the main looper just as in the form
        // without an executor and, unlike the real library, is not removed when the activity
        // stops.
        return addOnCompleteListener(MAIN, listener);
    }

    @Override
    public Task<TResult> addOnCompleteListener(Executor executor, final OnCompleteListener<TResult> listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(TaskImpl.this);
            }
        });
        return this;
    }

    @Override
    public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
        whenComplete(MAIN, new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(getResult());
                }
            }
        });
        return this;
    }

    @Override
    public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
        whenComplete(MAIN, new Runnable() {
            @Override
            public void run() {
                Exception e = getException();
                if (e != null) {
                    listener.onFailure(e);
                }
            }
        });
        return this;
    }

    @Override
    public <R> Task<R> continueWith(Executor executor, final Continuation<TResult, R> continuation) {
        final TaskImpl<R> next = new TaskImpl<>();
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                try {
                    next.setResult(continuation.then(TaskImpl.this));
                } catch (RuntimeExecutionException e) {
                    next.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
                } catch (Exception e) {
                    next.setException(e);
                }
            }
        });
        return next;
    }

    @Override
    public <R> Task<R> continueWithTask(Executor executor, final Continuation<TResult, Task<R>> continuation) {
        final TaskImpl<R> next = new TaskImpl<>();
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                Task<R> inner;
                try {
                    inner = continuation.then(TaskImpl.this);
                } catch (RuntimeExecutionException e) {
                    next.setException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
                    return;
                } catch (Exception e) {
                    next.setException(e);
                    return;
                }
                forward(inner, next);
            }
        });
        return next;
    }

    @Override
    public <R> Task<R> onSuccessTask(Executor executor, final SuccessContinuation<TResult, R> successContinuation) {
        // A failure passes on unchanged; a success continues as continueWithTask does.
        return continueWithTask(executor, new Continuation<TResult, Task<R>>() {
            @Override
            public Task<R> then(Task<TResult> task) throws Exception {
                Exception failure = task.getException();
                if (failure != null) {
                    TaskImpl<R> failed = new TaskImpl<>();
                    failed.setException(failure);
                    return failed;
                }
                return successContinuation.then(task.getResult());
            }
        });
    }

    /** Completes target with the outcome of source once source completes. */
    private static <R> void forward(final Task<R> source, final TaskImpl<R> target) {
        if (source == null) {
            target.setException(new NullPointerException("Continuation returned null"));
            return;
        }
        source.addOnCompleteListener(DIRECT, new OnCompleteListener<R>() {
            @Override
            public void onComplete(Task<R> task) {
                Exception e = task.getException();
                if (e != null) {
                    target.setException(e);
                } else {
                    target.setResult(task.getResult());
                }
            }
        });
    }
}
