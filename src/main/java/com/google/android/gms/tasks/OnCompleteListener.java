/*
 * Callback that receives the completed task from TaskImpl's listener queue.
 */
package com.google.android.gms.tasks;

/**
 * Told once when a task completes.
 */
public interface OnCompleteListener<TResult>
{
    void onComplete(final Task<TResult> task);
}
