package com.google.android.gms.b;

import java.util.concurrent.Executor;

/**
 * A queued listener with the executor it is told on. e reads b under lock a.
 */
final class d<TResult>
{
    final Object a;
    a_2<TResult> b;
    private final Executor c;
    
    d(final Executor executor, final a_2<TResult> listener) {
        this.a = new Object();
        this.b = listener;
        this.c = executor;
    }
    
    public final void a(final b_2<TResult> task) {
        this.c.execute(new e(this, task));
    }
}
