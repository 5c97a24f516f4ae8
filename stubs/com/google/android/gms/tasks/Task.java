// Plain stand-in for play-services-tasks' Task (the served AAR needs play-services-basement for its
// activity-scoped listeners): a task that is already complete. Listeners run on the main thread,
// and a listener tied to an activity is skipped once that activity is finishing or destroyed.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    private void post(Activity activity, Runnable r) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (activity == null || !(activity.isFinishing() || activity.isDestroyed())) r.run();
        });
    }

    public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
        if (isSuccessful()) post(activity, () -> listener.onSuccess(result));
        return this;
    }

    public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
        if (!isSuccessful()) post(activity, () -> listener.onFailure(exception));
        return this;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        post(activity, () -> listener.onComplete(this));
        return this;
    }
}
