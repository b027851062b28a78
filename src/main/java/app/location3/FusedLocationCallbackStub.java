/*
 * Receiving side of the fused-provider callback: it decodes an incoming transaction by its code
 * and hands it to the abstract onResult or onComplete that subclasses supply.
 */
package app.location3;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class FusedLocationCallbackStub extends InterfaceStub implements FusedLocationCallback {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override // app.location3.InterfaceStub
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // The result is read in full before the callback runs. Code 2 carries no payload, and
            // any code other than 1 or 2 returns false as unhandled.
            FusedLocationResult fusedLocationResult = (FusedLocationResult) ParcelUtil.readParcelable(parcel, FusedLocationResult.CREATOR);
            ParcelUtil.finishReading(parcel);
            onResult(fusedLocationResult);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            onComplete();
            return true;
        }
    }
}
