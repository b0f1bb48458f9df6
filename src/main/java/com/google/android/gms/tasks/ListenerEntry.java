/*
 * Pairs a completion listener with the executor it must run on. onComplete never calls the
 * listener itself; it posts a ListenerCall, so the listener runs wherever that executor runs its
 * work.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * A queued listener with the executor it is told on. ListenerCall reads listener under lock.
 */
final class ListenerEntry<TResult>
{
    final Object lock;
    OnCompleteListener<TResult> listener;
    private final Executor executor;
    
    ListenerEntry(final Executor executor, final OnCompleteListener<TResult> listener) {
        this.lock = new Object();
        this.listener = listener;
        this.executor = executor;
    }
    
    public final void onComplete(final Task<TResult> task) {
        // Returns once the executor has accepted the call. An executor that runs work inline would
        // run the listener on this thread.
        this.executor.execute(new ListenerCall(this, task));
    }
}
