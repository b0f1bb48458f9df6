/*
 * Records a task's outcome once and tells queued listeners. setResult, setException or
 * trySetException writes the outcome under lock and then flushes the listener queue outside it.
 * addOnCompleteListener queues first and checks completion second, so a listener added near
 * completion is still flushed. isSuccessful and getException read the outcome under the same lock.
 * Each listener reaches its executor through ListenerEntry and ListenerCall.
 */
package com.google.android.gms.tasks;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Completes at most once. complete marks completion, result holds the result and exception the
 * exception, all guarded by lock.
 */
public final class TaskImpl<TResult> extends Task<TResult>
{
    /**
     * Guards complete, result and exception. The listener queue has its own lock, and no method
     * here holds both locks at once.
     */
    private final Object lock;
    private final ListenerQueue<TResult> listeners;
    private boolean complete;
    private TResult result;
    private Exception exception;
    
    public TaskImpl() {
        this.lock = new Object();
        // The queue's deque stays null until the first listener is added.
        this.listeners = new ListenerQueue<TResult>();
    }
    
    /**
     * Rejects a second completion. Callers hold lock, so the check and the following write of
     * complete cannot interleave with another completer.
     */
    private final void checkNotComplete() {
        Preconditions.checkState(!this.complete, "Task is already complete");
    }
    
    @Override
    public final Task<TResult> addOnCompleteListener(final Executor executor, final OnCompleteListener<TResult> listener) {
        final ListenerEntry<TResult> entry = new ListenerEntry<>(executor, listener);
        synchronized (this.listeners.lock) {
            if (this.listeners.queue == null) {
                this.listeners.queue = new ArrayDeque<>();
            }
            this.listeners.queue.add(entry);
        }
        // The entry is queued before complete is read, so a completion that lands in between is
        // still passed to this.listeners.flush by one of the two paths.
        synchronized (this.lock) {
            if (!this.complete) {
                return this;
            }
        }
        // Already complete: notify the listener right away
        this.listeners.flush(this);
        return this;
    }
    
    public final void setException(final Exception ex) {
        // The null check runs before the lock, so a null argument leaves the task incomplete.
        Preconditions.checkNotNull(ex, "Exception must not be null");
        synchronized (this.lock) {
            this.checkNotComplete();
            // complete is written in the same locked block as the outcome, so a reader never sees
            // complete without the exception that goes with it.
            this.complete = true;
            this.exception = ex;
        }
        // this.listeners.flush(this) is called after lock is released.
        this.listeners.flush(this);
    }
    
    public final void setResult(final TResult result) {
        synchronized (this.lock) {
            this.checkNotComplete();
            this.complete = true;
            // A null result is allowed and is stored the same way as any other result.
            this.result = result;
        }
        this.listeners.flush(this);
    }
    
    @Override
    public final boolean isSuccessful() {
        synchronized (this.lock) {
            // True only for completion without an exception. A null result still counts as
            // success.
            return this.complete && this.exception == null;
        }
    }
    
    @Override
    public final Exception getException() {
        synchronized (this.lock) {
            // This is null before completion and also after a successful completion, so null alone
            // does not show whether the task has completed.
            return this.exception;
        }
    }
    
    /**
     * Unlike setException, a second completion returns false instead of failing the check in
     * checkNotComplete().
     */
    public final boolean trySetException(final Exception ex) {
        Preconditions.checkNotNull(ex, "Exception must not be null");
        synchronized (this.lock) {
            if (this.complete) {
                // Returns without touching the listeners, because the first completion's flush has
                // already taken them or will take them.
                return false;
            }
            this.complete = true;
            this.exception = ex;
        }
        this.listeners.flush(this);
        return true;
    }
}
