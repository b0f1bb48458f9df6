package com.google.android.gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.a.b_2;
import com.google.android.gms.internal.abv;

public interface IObjectWrapper extends IInterface {
    public class a_3 extends abv implements IObjectWrapper {
        public a_3() {
            // This descriptor must match the one queried in a(IBinder) for the in-process lookup
            // to return this object.
            attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }
        
        /**
         * Returns null for a null binder, the local object itself when the binder lives in this
         * process, and otherwise a wrapper around the remote binder.
         */
        public static IObjectWrapper a(final IBinder binder) {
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
                    wrapper = new b_2(binder);
                }
            }
            return wrapper;
        }
    }
}
