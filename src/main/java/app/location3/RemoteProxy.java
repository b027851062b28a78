/*
 * Base for binder proxies: it stamps every request with the interface descriptor and wraps
 * Binder.transact with parcel recycling. Subclasses obtain a request parcel, write their
 * arguments, and call one of the two transact helpers, which take ownership of the request parcel.
 */
package app.location3;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    public RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final String getDescriptor() {
        return this.descriptor;
    }

    public final Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        // The token goes first; standard binder stubs check it before reading any argument.
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    /**
     * Returns the reply unrecycled, so the caller must read it and then recycle it, while the
     * request is recycled here in every case. Flag 0 makes the call wait for the reply, and
     * readException rethrows any exception the remote side wrote.
     */
    public final Parcel transactForReply(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            // On a runtime failure the caller never receives the reply, so it is recycled here
            // before the exception is rethrown.
            reply.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public final void transactVoid(int code, Parcel parcel) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, reply, 0);
            reply.readException();
        } finally {
            parcel.recycle();
            reply.recycle();
        }
    }
}
