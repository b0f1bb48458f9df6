// Stand-in for the Play services proxy that IObjectWrapper.a_3.a(IBinder) makes around a binder of
// another process.
package com.google.android.gms.a;

import android.os.IBinder;

import com.google.android.gms.dynamic.IObjectWrapper;

public class b_2 implements IObjectWrapper {
    private final IBinder remote;

    public b_2(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
