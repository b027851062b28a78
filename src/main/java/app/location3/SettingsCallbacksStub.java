/*
 * Receiving side of the settings callback. Transaction code 1 carries a LocationSettingsResult,
 * which is read in full and passed to the abstract onSettingsResult; any other code returns false.
 */
package app.location3;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public abstract class SettingsCallbacksStub extends InterfaceStub implements SettingsCallbacks {
    public SettingsCallbacksStub() {
        super("com.google.android.gms.location.internal.ISettingsCallbacks");
    }

    @Override // app.location3.InterfaceStub
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        // Decoding finishes before the callback runs, so the subclass always receives a fully read
        // result.
        LocationSettingsResult locationSettingsResult = (LocationSettingsResult) ParcelUtil.readParcelable(parcel, LocationSettingsResult.CREATOR);
        ParcelUtil.finishReading(parcel);
        onSettingsResult(locationSettingsResult);
        return true;
    }
}
