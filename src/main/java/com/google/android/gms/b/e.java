package com.google.android.gms.b;

final class e implements Runnable
    {
        private d b;
        private b_2 a;
        
        e(final d entry, final b_2 task) {
            this.b = entry;
            this.a = task;
        }
        
        @Override
        public final void run() {
            // The null check and the call on this.b.b both happen under the lock on this.b.a.
            synchronized (this.b.a)
            {
                if (this.b.b != null) {
                    this.b.b.a(this.a);
                }
            }
        }
    }
