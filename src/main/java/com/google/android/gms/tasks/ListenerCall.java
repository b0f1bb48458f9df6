/*
 * Runnable that ListenerEntry hands to its executor. When run, it passes the completed task to the
 * entry's listener if the entry still holds one, and it holds the entry's lock while doing so.
 */
package com.google.android.gms.tasks;

final class ListenerCall implements Runnable
    {
        private ListenerEntry entry;
        private Task task;
        
        ListenerCall(final ListenerEntry entry, final Task task) {
            this.entry = entry;
            this.task = task;
        }
        
        @Override
        public final void run() {
            // The null check and the call on the listener both happen under the entry's lock.
            synchronized (this.entry.lock)
            {
                if (this.entry.listener != null) {
                    this.entry.listener.onComplete(this.task);
                }
            }
        }
    }
