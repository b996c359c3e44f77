/*
 * Binder that registers itself as the local interface for a given descriptor. It checks the
 * descriptor on incoming calls, then hands the call code and data to the overridable a, which by
 * default reports the call as unhandled.
 */
package com.google.a.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class a_2 extends Binder implements IInterface {

    public a_2(String sDescriptor) {
        attachInterface(this, sDescriptor);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int iCode, Parcel data, Parcel reply, int iFlags) throws RemoteException {
        boolean handled = false;
        // Codes up to 0xffffff are the user call range, so their descriptor is enforced. Higher
        // system codes go to super, and if super declines them they also reach a.
        if (iCode > 0xffffff)
            handled = super.onTransact(iCode, data, reply, iFlags);
        else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (handled)
            return true;
        else { // Let subclasses handle the transaction
            return a(iCode,data);
        }
    }

    public boolean a(int iCode, Parcel data) throws RemoteException {
        return false;
    }
}
