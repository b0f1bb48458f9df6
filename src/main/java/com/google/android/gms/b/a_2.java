package com.google.android.gms.b;

/**
 * Told once when a task completes.
 */
public interface a_2<TResult>
{
    void a(final b_2<TResult> task);
}
