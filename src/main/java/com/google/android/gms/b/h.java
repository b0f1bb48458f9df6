package com.google.android.gms.b;

import com.google.android.gms.common.internal.ac;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * Completes at most once. c marks completion, d holds the result and e the exception, all guarded
 * by lock a.
 */
public final class h<TResult> extends b_2<TResult>
{
    private final Object a;
    private final g<TResult> b;
    private boolean c;
    private TResult d;
    private Exception e;
    
    public h() {
        this.a = new Object();
        this.b = new g<TResult>();
    }
    
    /**
     * Rejects a second completion. Callers hold lock a, so the check and the following write of c
     * cannot interleave with another completer.
     */
    private final void c() {
        ac.a(!this.c, (Object)"Task is already complete");
    }
    
    @Override
    public final b_2<TResult> a(final Executor executor, final a_2<TResult> listener) {
        final g<TResult> queue = this.b;
        final d entry = new d<>(executor, listener);
        synchronized (queue.a) {
            if (queue.b == null) {
                queue.b = new ArrayDeque<>();
            }
            queue.b.add(entry);
        }
        // The entry is queued before c is read, so a completion that lands in between is still
        // passed to this.b.a by one of the two paths.
        synchronized (this.a) {
            if (!this.c) {
                return this;
            }
        }
        // Already complete: notify the listener right away
        this.b.a(this);
        return this;
    }
    
    public final void a(final Exception ex) {
        ac.a(ex, (Object)"Exception must not be null");
        synchronized (this.a) {
            this.c();
            this.c = true;
            this.e = ex;
        }
        // this.b.a(this) is called after lock a is released.
        this.b.a(this);
    }
    
    public final void a(final TResult result) {
        synchronized (this.a) {
            this.c();
            this.c = true;
            this.d = result;
        }
        this.b.a(this);
    }
    
    @Override
    public final boolean a() {
        synchronized (this.a) {
            // True only for completion without an exception. A null result still counts as
            // success.
            return this.c && this.e == null;
        }
    }
    
    @Override
    public final Exception b() {
        synchronized (this.a) {
            return this.e;
        }
    }
    
    /**
     * Unlike a(Exception), a second completion returns false instead of failing the check in c().
     */
    public final boolean b(final Exception ex) {
        boolean set = true;
        ac.a(ex, (Object)"Exception must not be null");
        synchronized (this.a) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.e = ex;
        }
        this.b.a(this);
        return set;
    }
}
