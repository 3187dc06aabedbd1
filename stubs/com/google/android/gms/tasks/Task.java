// Stand-in for com.google.android.gms.tasks.Task (Google Play services Tasks API): the members the app calls.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.concurrent.Executor;

/**
 * Unlike the real Task, there are no canceled listeners, no continuations without an executor, and
 * no Activity or executor forms of the success and failure listeners.
 */
public abstract class Task<TResult> {

    public abstract boolean isComplete();

    public abstract boolean isSuccessful();

    public abstract boolean isCanceled();

    public abstract TResult getResult();

    public abstract Exception getException();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnCompleteListener(Executor executor, OnCompleteListener<TResult> listener);

    public abstract Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener);

    public abstract Task<TResult> addOnFailureListener(OnFailureListener listener);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWith(
            Executor executor, Continuation<TResult, TContinuationResult> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation);

    public abstract <TContinuationResult> Task<TContinuationResult> onSuccessTask(
            Executor executor, SuccessContinuation<TResult, TContinuationResult> successContinuation);
}
