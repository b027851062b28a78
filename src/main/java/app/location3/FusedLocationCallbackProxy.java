/*
 * Sending side of the fused-provider callback. Each call writes its arguments after the interface
 * token and makes a blocking binder transaction, using code 1 for results and code 2 for
 * completion, the same codes the stub dispatches on.
 */
package app.location3;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class FusedLocationCallbackProxy extends RemoteProxy implements FusedLocationCallback {
    public FusedLocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override // app.location3.FusedLocationCallback
    public final void onComplete() throws RemoteException {
        transactVoid(2, obtainRequestParcel());
    }

    @Override // app.location3.FusedLocationCallback
    public final void onResult(FusedLocationResult fusedLocationResult) throws RemoteException {
        Parcel parcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(parcel, fusedLocationResult);
        transactVoid(1, parcel);
    }
}
