package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.internal.abv;

public interface IObjectWrapper extends IInterface {
    public class Stub extends abv implements IObjectWrapper {
        public Stub() {
            // This descriptor must match the one asInterface queries, for the in-process lookup
            // to return this object.
            attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }
        
        /**
         * Returns null for a null binder, the local object itself when the binder lives in this
         * process, and otherwise a wrapper around the remote binder.
         */
        public static IObjectWrapper asInterface(final IBinder binder) {
            IObjectWrapper wrapper;
            if (binder == null) {
                wrapper = null;
            }
            else {
                final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
                if (queryLocalInterface instanceof IObjectWrapper) {
                    wrapper = (IObjectWrapper)queryLocalInterface;
                }
                else {
                    // Not in this process: talk to the binder through a proxy
                    wrapper = new Proxy(binder);
                }
            }
            return wrapper;
        }

        /** Wraps a binder of another process. */
        public static class Proxy implements IObjectWrapper {
            private final IBinder remote;

            Proxy(final IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
