package com.google.android.gms.b;

import java.util.concurrent.Executor;

/**
 * A task that completes once, with a result or an exception.
 */
public abstract class b_2<TResult>
{
    /**
     * Adds a listener that is told of the completion on the given executor, also when the task is
     * already complete.
     */
    public abstract b_2<TResult> a(final Executor executor, final a_2<TResult> listener);
    
    /** True when the task completed without an exception. */
    public abstract boolean a();
    
    /** The exception that the task failed with, or null. */
    public abstract Exception b();
}
