/*
 * Receiving side of a callback that carries a status and a boolean; it settles the task of the
 * GeofenceCallbackHolder that this object must be.
 */
package app.location3;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;

public abstract class StatusResultStub extends InterfaceStub {
    public StatusResultStub(String descriptor) {
        super(descriptor);
    }

    @Override // app.location3.InterfaceStub
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            return false;
        }
        Status status = (Status) ParcelUtil.readParcelable(parcel, Status.CREATOR);
        // Reads the Status, then an int treated as a boolean, where any nonzero value means true.
        // For example, a success status with int 2 completes the task with Boolean.TRUE, while a
        // failed status fails it with an ApiException and the flag is dropped.
        boolean enabled = parcel.readInt() != 0;
        ParcelUtil.finishReading(parcel);
        GeofenceCallbackHolder geofenceCallbackHolder = (GeofenceCallbackHolder) this;
        TaskUtil.setResultOrApiException(status, Boolean.valueOf(enabled), geofenceCallbackHolder.completionSource);
        return true;
    }
}
