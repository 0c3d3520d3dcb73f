/*
 * Defines a Binder interface with no methods of its own beyond asBinder, so a wrapped object
 * crosses process boundaries only as a binder handle. Stub is the receiving side: it registers its
 * descriptor string, answers the descriptor query, and passes every other transaction code to
 * Binder. asInterface turns any IBinder into a wrapper, reusing the local Stub when one is
 * registered and otherwise wrapping the binder in a Proxy.
 */
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IObjectWrapper extends IInterface {

    abstract class Stub extends Binder implements IObjectWrapper {
        public Stub() {
            // Registering the descriptor lets queryLocalInterface in asInterface return this
            // object directly when the caller shares its process.
            attachInterface(this, "com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static IObjectWrapper asInterface(final IBinder binder) {
            IObjectWrapper objectWrapper;
            // A null binder yields null rather than a Proxy.
            if (binder == null) {
                objectWrapper = null;
            } else {
                final IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
                if (queryLocalInterface != null && queryLocalInterface instanceof IObjectWrapper) {
                    objectWrapper = (IObjectWrapper) queryLocalInterface;
                } else {
                    // Binders with no matching local interface get a Proxy, whose asBinder hands
                    // back that same binder.
                    objectWrapper = new Proxy(binder);
                }
            }
            return objectWrapper;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.google.android.gms.dynamic.IObjectWrapper");
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IObjectWrapper {
            private IBinder remote;

            Proxy(final IBinder binder) {
                remote = binder;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }
        }
    }
}
