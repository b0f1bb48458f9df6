/*
 * Holds the pending listeners of one task and drains them on completion. TaskImpl queues entries
 * under lock, and it calls flush after completing or after adding to a task that is already
 * complete.
 */
package com.google.android.gms.tasks;

import java.util.ArrayDeque;

/**
 * The listeners of a task, guarded by lock. flush(Task) takes each one out before telling it, so
 * each is told once, whichever of the adding and the completing thread gets there.
 */
final class ListenerQueue<TResult>
{
    final Object lock;
    /**
     * TaskImpl creates this on the first added listener, so null means none was ever added, and
     * flush treats null as empty.
     */
    ArrayDeque<ListenerEntry<TResult>> queue;
    
    ListenerQueue() {
        this.lock = new Object();
    }
    
    public final void flush(final Task<TResult> task) {
        while (true) {
            final ListenerEntry<TResult> entry;
            synchronized (this.lock) {
                entry = (this.queue == null) ? null : this.queue.poll();
            }
            if (entry == null) {
                return;
            }
            // The lock is released before the entry is told, so nothing this lock guards is held
            // while the executor takes the call.
            entry.onComplete(task);
        }
    }
}
