/*
 * Stand-in for Play services Tasks' Task: the result of an asynchronous call of the other
 * stand-ins. It is completed once, through a TaskCompletionSource; each listener runs on the
 * executor it was added with, as soon as the task is complete.
 */
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class Task<TResult> {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean complete;
    private TResult result;
    private Exception exception;

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    /** The result; throws if the task is not complete or has failed. */
    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            throw new IllegalStateException("Task failed", exception);
        }
        return result;
    }

    /** The failure, or null while the task runs or when it succeeded. */
    public synchronized Exception getException() {
        return exception;
    }

    /** The listener runs on the main thread, unless the activity is destroyed by then. */
    public Task<TResult> addOnCompleteListener(final Activity activity, final OnCompleteListener<TResult> listener) {
        final Task<TResult> task = this;
        whenComplete(TaskExecutors.MAIN_THREAD, new Runnable() {
            @Override
            public void run() {
                if (!activity.isDestroyed()) {
                    listener.onComplete(task);
                }
            }
        });
        return this;
    }

    public Task<TResult> addOnCompleteListener(Executor executor, final OnCompleteListener<TResult> listener) {
        final Task<TResult> task = this;
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                listener.onComplete(task);
            }
        });
        return this;
    }

    public Task<TResult> addOnSuccessListener(Executor executor, final OnSuccessListener<? super TResult> listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                if (isSuccessful()) {
                    listener.onSuccess(getResult());
                }
            }
        });
        return this;
    }

    public Task<TResult> addOnFailureListener(Executor executor, final OnFailureListener listener) {
        whenComplete(executor, new Runnable() {
            @Override
            public void run() {
                Exception failure = getException();
                if (failure != null) {
                    listener.onFailure(failure);
                }
            }
        });
        return this;
    }

    /** Hands the action to the executor now if the task is complete, else on completion. */
    private void whenComplete(final Executor executor, final Runnable action) {
        synchronized (this) {
            if (!complete) {
                waiting.add(new Runnable() {
                    @Override
                    public void run() {
                        executor.execute(action);
                    }
                });
                return;
            }
        }
        executor.execute(action);
    }

    void complete(TResult value, Exception failure) {
        List<Runnable> ready;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = failure;
            ready = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable dispatch : ready) {
            dispatch.run();
        }
    }
}
