/*
 * Receiving side of geofencer callbacks. Each of three transaction codes decodes its payload, maps
 * the integer status code through GeofenceStatusCodes.zza into a Status, and settles the task held
 * by the GeofencerCallbackAdapter this object must be.
 */
package app.location3;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.location.GeofenceStatusCodes;

public abstract class GeofenceStatusStub extends InterfaceStub {
    public GeofenceStatusStub(String descriptor) {
        super(descriptor);
    }

    @Override // app.location3.InterfaceStub
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Codes 1 and 2 share one layout, an int status code followed by a string array. Code 3
        // has the int followed by a PendingIntent. Any other code, for example 4, returns false.
        if (code != 1) {
            if (code == 2) {
                int statusCode = parcel.readInt();
                // The array is read and dropped so the whole payload is consumed before
                // finishReading; only the status code reaches the task.
                parcel.createStringArray();
                ParcelUtil.finishReading(parcel);
                // The cast requires the concrete object to be a GeofencerCallbackAdapter. A
                // success status completes its task with no value, and any other status fails it
                // with an ApiException.
                GeofencerCallbackAdapter adapter = (GeofencerCallbackAdapter) this;
                TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(statusCode)), adapter.completionSource);
                return true;
            } else if (code != 3) {
                return false;
            } else {
                int statusCode = parcel.readInt();
                ParcelUtil.readParcelable(parcel, PendingIntent.CREATOR);
                ParcelUtil.finishReading(parcel);
                GeofencerCallbackAdapter adapter = (GeofencerCallbackAdapter) this;
                TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(statusCode)), adapter.completionSource);
                return true;
            }
        } else {
            int statusCode = parcel.readInt();
            parcel.createStringArray();
            ParcelUtil.finishReading(parcel);
            GeofencerCallbackAdapter adapter = (GeofencerCallbackAdapter) this;
            TaskUtil.setResultOrApiException(new Status(GeofenceStatusCodes.zza(statusCode)), adapter.completionSource);
            return true;
        }
    }
}
