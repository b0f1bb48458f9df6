// Stand-in for the Play services Binder base that IObjectWrapper.Stub extends: a Binder that is an
// IInterface and is its own binder.
package com.google.android.gms.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class abv extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
