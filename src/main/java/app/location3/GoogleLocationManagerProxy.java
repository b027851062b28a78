/*
 * Client-side proxy for the location manager binder service. Every method follows one pattern:
 * take a request parcel already stamped with the interface token, write the arguments in a fixed
 * order, and send a blocking transaction under a fixed code. The remote side reads the fields in
 * that same order, so reordering writes or changing a code breaks the call. Callback objects
 * travel as binders through asBinder so the service can call back into them, while requests,
 * intents and ListenerCallback values go through ParcelUtil.writeParcelable. Methods that return a
 * value read it from the reply and recycle the reply only afterwards.
 */
package app.location3;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.StatusCallback;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.location.ActivityTransitionRequest;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.SleepSegmentRequest;
import com.google.android.gms.location.zzad;
import com.google.android.gms.location.zzb;

public final class GoogleLocationManagerProxy extends RemoteProxy implements GoogleLocationManagerService {
    public GoogleLocationManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    /**
     * Sends the location, then the receiver's binder, under code 85. The receiver must not be
     * null, because asBinder is called on it directly.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void injectLocation(Location location, LocationReceiver locationReceiver) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, location);
        obtainRequestParcel.writeStrongBinder(locationReceiver.asBinder());
        transactVoid(85, obtainRequestParcel);
    }

    /**
     * Writes the transition request, then the intent, then the status callback's binder, under
     * code 72. The outcome comes back through the callback, not through a return value.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void requestActivityTransitionUpdates(ActivityTransitionRequest activityTransitionRequest, PendingIntent pendingIntent, StatusCallback statusCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, activityTransitionRequest);
        ParcelUtil.writeParcelable(obtainRequestParcel, pendingIntent);
        obtainRequestParcel.writeStrongBinder(statusCallback.asBinder());
        transactVoid(72, obtainRequestParcel);
    }

    /**
     * Unlike the status callbacks, the ListenerCallback is written as a parcelable. It goes ahead
     * of the receiver's binder, under code 89.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void registerListener(ListenerCallback listenerCallback, LocationReceiver locationReceiver) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, listenerCallback);
        obtainRequestParcel.writeStrongBinder(locationReceiver.asBinder());
        transactVoid(89, obtainRequestParcel);
    }

    /**
     * The payload after the token is only the holder's binder, under code 67.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void registerStatusCallback(StatusCallbackHolder statusCallbackHolder) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int i = ParcelUtil.MARKER;
        obtainRequestParcel.writeStrongBinder(statusCallbackHolder.asBinder());
        transactVoid(67, obtainRequestParcel);
    }

    /**
     * After the settings request and the callback's binder comes an explicit null string, so the
     * payload always has three fields. The outcome arrives later through the callback's
     * onSettingsResult.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void checkLocationSettings(LocationSettingsRequest locationSettingsRequest, SettingsCallbacksStub settingsCallbacksStub) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, locationSettingsRequest);
        obtainRequestParcel.writeStrongBinder(settingsCallbacksStub.asBinder());
        obtainRequestParcel.writeString(null);
        transactVoid(63, obtainRequestParcel);
    }

    /**
     * Code 92 returns a binder in the reply, and ICancelToken.Stub.asInterface wraps it as the
     * cancel token, giving null if no binder was sent. The reply is recycled only after the binder
     * is read.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final ICancelToken getCurrentLocation(CurrentLocationRequest currentLocationRequest, ListenerCallback listenerCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, currentLocationRequest);
        ParcelUtil.writeParcelable(obtainRequestParcel, listenerCallback);
        Parcel transactForReply = transactForReply(92, obtainRequestParcel);
        ICancelToken asInterface = ICancelToken.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    /**
     * Writes the intent first, then the sleep request, then the callback's binder, under code 79.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void requestSleepSegmentUpdates(PendingIntent pendingIntent, SleepSegmentRequest sleepSegmentRequest, SleepSegmentCallback sleepSegmentCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, pendingIntent);
        ParcelUtil.writeParcelable(obtainRequestParcel, sleepSegmentRequest);
        obtainRequestParcel.writeStrongBinder(sleepSegmentCallback.asBinder());
        transactVoid(79, obtainRequestParcel);
    }

    /**
     * The flag travels as an int, 1 for true and 0 for false, ahead of the receiver's binder,
     * under code 84.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void enableLocationCallback(boolean enabled, LocationReceiver locationReceiver) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int i = ParcelUtil.MARKER;
        obtainRequestParcel.writeInt(enabled ? 1 : 0);
        obtainRequestParcel.writeStrongBinder(locationReceiver.asBinder());
        transactVoid(84, obtainRequestParcel);
    }

    /**
     * Sends only the location, under code 13. No callback is passed, so a failure shows up only as
     * an exception rethrown from the transaction.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void setMockLocation(Location location) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, location);
        transactVoid(13, obtainRequestParcel);
    }

    /**
     * Sends the sensor request alone under code 75.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void requestSensorUpdates(SensorRequest sensorRequest) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, sensorRequest);
        transactVoid(75, obtainRequestParcel);
    }

    /**
     * Same layout as getCurrentLocation, the request followed by the listener parcelable, but it
     * uses code 90 and reads nothing from the reply.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void getLastLocation(LastLocationRequest lastLocationRequest, ListenerCallback listenerCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, lastLocationRequest);
        ParcelUtil.writeParcelable(obtainRequestParcel, listenerCallback);
        transactVoid(90, obtainRequestParcel);
    }

    /**
     * Writes the holder as a parcelable, then the receiver's binder, under code 98.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void registerGeofenceCallback(GeofenceRequestHolder geofenceRequestHolder, LocationReceiver locationReceiver) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, geofenceRequestHolder);
        obtainRequestParcel.writeStrongBinder(locationReceiver.asBinder());
        transactVoid(98, obtainRequestParcel);
    }

    /**
     * The layout is the interval as a long, a literal int 1, then the intent, under code 5. Since
     * the remote side reads the fields in this order, dropping the int would shift every later
     * field.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void setUpdateInterval(long interval, PendingIntent pendingIntent) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeLong(interval);
        int i = ParcelUtil.MARKER;
        obtainRequestParcel.writeInt(1);
        ParcelUtil.writeParcelable(obtainRequestParcel, pendingIntent);
        transactVoid(5, obtainRequestParcel);
    }

    /**
     * Sibling of getLastLocation that passes a result receiver's binder instead of a listener
     * parcelable, under code 82.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void getLastLocationWithToken(LastLocationRequest lastLocationRequest, LocationResultReceiver locationResultReceiver) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, lastLocationRequest);
        obtainRequestParcel.writeStrongBinder(locationResultReceiver.asBinder());
        transactVoid(82, obtainRequestParcel);
    }

    /**
     * Writes the intent, then the status callback's binder, under code 69.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void removeLocationUpdatesCallback(PendingIntent pendingIntent, StatusCallback statusCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, pendingIntent);
        obtainRequestParcel.writeStrongBinder(statusCallback.asBinder());
        transactVoid(69, obtainRequestParcel);
    }

    /**
     * Receiver-binder variant of getCurrentLocation using code 87. Like it, this returns the
     * cancel token read from the reply.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final ICancelToken getCurrentLocationWithToken(CurrentLocationRequest currentLocationRequest, LocationResultReceiver locationResultReceiver) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, currentLocationRequest);
        obtainRequestParcel.writeStrongBinder(locationResultReceiver.asBinder());
        Parcel transactForReply = transactForReply(87, obtainRequestParcel);
        ICancelToken asInterface = ICancelToken.Stub.asInterface(transactForReply.readStrongBinder());
        transactForReply.recycle();
        return asInterface;
    }

    /**
     * The boolean is encoded as 1 or 0 and sent alone under code 12.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void setEnabled(boolean enabled) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int i = ParcelUtil.MARKER;
        obtainRequestParcel.writeInt(enabled ? 1 : 0);
        transactVoid(12, obtainRequestParcel);
    }

    /**
     * Writes the request, the intent, then the adapter's binder, under code 57. The reply to the
     * add arrives on the adapter, which settles its task from the status code it receives.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void addGeofencesWithCallback(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, GeofencerCallbackAdapter geofencerCallbackAdapter) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, geofencingRequest);
        ParcelUtil.writeParcelable(obtainRequestParcel, pendingIntent);
        obtainRequestParcel.writeStrongBinder(geofencerCallbackAdapter.asBinder());
        transactVoid(57, obtainRequestParcel);
    }

    /**
     * Writes the zzad value, then the listener, both as parcelables, under code 91.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void setLocationUpdateFilter(zzad zzad, ListenerCallback listenerCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, zzad);
        ParcelUtil.writeParcelable(obtainRequestParcel, listenerCallback);
        transactVoid(91, obtainRequestParcel);
    }

    /**
     * Sends only the intent, under code 6. The overload that also takes a status callback uses
     * code 69.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void removeLocationUpdates(PendingIntent pendingIntent) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, pendingIntent);
        transactVoid(6, obtainRequestParcel);
    }

    /**
     * Writes the zzb value, the intent and the status callback's binder in that order, under code
     * 70.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void requestLocationUpdatesWithIntent(zzb zzb, PendingIntent pendingIntent, StatusCallback statusCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, zzb);
        ParcelUtil.writeParcelable(obtainRequestParcel, pendingIntent);
        obtainRequestParcel.writeStrongBinder(statusCallback.asBinder());
        transactVoid(70, obtainRequestParcel);
    }

    /**
     * Same layout as addGeofencesWithCallback, but it passes a LocationReceiver binder and uses
     * code 97.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void addGeofencesIntent(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, LocationReceiver locationReceiver) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, geofencingRequest);
        ParcelUtil.writeParcelable(obtainRequestParcel, pendingIntent);
        obtainRequestParcel.writeStrongBinder(locationReceiver.asBinder());
        transactVoid(97, obtainRequestParcel);
    }

    /**
     * Sends the flush request alone under code 59.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void flushLocations(LocationFlushRequest locationFlushRequest) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, locationFlushRequest);
        transactVoid(59, obtainRequestParcel);
    }

    /**
     * Writes the intent, then the callback's binder, under code 73. removeLocationUpdatesCallback
     * has the same layout under code 69, so only the code tells the two apart.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void removeActivityUpdates(PendingIntent pendingIntent, StatusCallback statusCallback) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, pendingIntent);
        obtainRequestParcel.writeStrongBinder(statusCallback.asBinder());
        transactVoid(73, obtainRequestParcel);
    }

    /**
     * Three fields in order: the listener parcelable, the location request and the receiver's
     * binder, under code 88.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void requestLocationUpdates(ListenerCallback listenerCallback, LocationRequest locationRequest, LocationReceiver locationReceiver) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, listenerCallback);
        ParcelUtil.writeParcelable(obtainRequestParcel, locationRequest);
        obtainRequestParcel.writeStrongBinder(locationReceiver.asBinder());
        transactVoid(88, obtainRequestParcel);
    }

    /**
     * Sends the name string under code 34, then reads a LocationAvailability from the reply before
     * recycling it.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final LocationAvailability getLocationAvailability(String name) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        obtainRequestParcel.writeString(name);
        Parcel transactForReply = transactForReply(34, obtainRequestParcel);
        LocationAvailability locationAvailability = (LocationAvailability) ParcelUtil.readParcelable(transactForReply, LocationAvailability.CREATOR);
        transactForReply.recycle();
        return locationAvailability;
    }

    /**
     * Writes the holder as a parcelable, then the adapter's binder, under code 74.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void removeGeofencesCallback(GeofenceRequestHolder geofenceRequestHolder, GeofencerCallbackAdapter geofencerCallbackAdapter) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        ParcelUtil.writeParcelable(obtainRequestParcel, geofenceRequestHolder);
        obtainRequestParcel.writeStrongBinder(geofencerCallbackAdapter.asBinder());
        transactVoid(74, obtainRequestParcel);
    }

    /**
     * The payload after the token is only the holder's binder, under code 95.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final void unregisterGeofenceCallback(GeofenceCallbackHolder geofenceCallbackHolder) throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        int i = ParcelUtil.MARKER;
        obtainRequestParcel.writeStrongBinder(geofenceCallbackHolder.asBinder());
        transactVoid(95, obtainRequestParcel);
    }

    /**
     * The request holds only the token and goes under code 7. The Location is read from the reply
     * before the reply is recycled, because a recycled parcel must not be read.
     */
    @Override // app.location3.GoogleLocationManagerService
    public final Location getLastKnownLocation() throws RemoteException {
        Parcel obtainRequestParcel = obtainRequestParcel();
        Parcel transactForReply = transactForReply(7, obtainRequestParcel);
        Location location = (Location) ParcelUtil.readParcelable(transactForReply, Location.CREATOR);
        transactForReply.recycle();
        return location;
    }
}
