package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

/**
 * A task that completes once, with a result or an exception.
 */
public abstract class Task<TResult>
{
    /**
     * Adds a listener that is told of the completion on the given executor, also when the task is
     * already complete.
     */
    public abstract Task<TResult> addOnCompleteListener(final Executor executor, final OnCompleteListener<TResult> listener);
    
    /** True when the task completed without an exception. */
    public abstract boolean isSuccessful();
    
    /** The exception that the task failed with, or null. */
    public abstract Exception getException();
}
