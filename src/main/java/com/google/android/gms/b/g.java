package com.google.android.gms.b;

import java.util.ArrayDeque;

/**
 * The listeners of a task, guarded by lock a. a(b_2) takes each one out before telling it, so each
 * is told once, whichever of the adding and the completing thread gets there.
 */
final class g<TResult>
{
    final Object a;
    ArrayDeque<d<TResult>> b;
    
    g() {
        this.a = new Object();
    }
    
    public final void a(final b_2<TResult> task) {
        while (true) {
            final d<TResult> entry;
            synchronized (this.a) {
                entry = (this.b == null) ? null : this.b.poll();
            }
            if (entry == null) {
                return;
            }
            entry.a(task);
        }
    }
}
