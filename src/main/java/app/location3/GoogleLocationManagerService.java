/*
 * Binder interface for the location manager service; GoogleLocationManagerProxy implements it by
 * turning each method into one transaction. Most methods return nothing and report their outcome
 * through a callback argument. That argument is either a binder object the service calls back or a
 * ListenerCallback written as a parcelable. The few methods with return values take them from the
 * transaction reply, and any method throws RemoteException when the transaction fails.
 */
package app.location3;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;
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

public interface GoogleLocationManagerService extends IInterface {
    void addGeofencesIntent(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, LocationReceiver locationReceiver) throws RemoteException;

    /**
     * The geofence outcome reaches the GeofencerCallbackAdapter, which completes or fails its task
     * from the status code it receives.
     */
    @Deprecated
    void addGeofencesWithCallback(GeofencingRequest geofencingRequest, PendingIntent pendingIntent, GeofencerCallbackAdapter geofencerCallbackAdapter) throws RemoteException;

    /**
     * The stub passed here decodes the outcome. SettingsResponseCallback settles a Task with it,
     * and SettingsResultCallbackAdapter settles a pending result.
     */
    void checkLocationSettings(LocationSettingsRequest locationSettingsRequest, SettingsCallbacksStub settingsCallbacksStub) throws RemoteException;

    void enableLocationCallback(boolean enabled, LocationReceiver locationReceiver) throws RemoteException;

    @Deprecated
    void flushLocations(LocationFlushRequest locationFlushRequest) throws RemoteException;

    /**
     * Only a cancel token is read from the reply; the location is not part of it.
     */
    ICancelToken getCurrentLocation(CurrentLocationRequest currentLocationRequest, ListenerCallback listenerCallback) throws RemoteException;

    @Deprecated
    ICancelToken getCurrentLocationWithToken(CurrentLocationRequest currentLocationRequest, LocationResultReceiver locationResultReceiver) throws RemoteException;

    void getLastLocation(LastLocationRequest lastLocationRequest, ListenerCallback listenerCallback) throws RemoteException;

    /**
     * Returns the location read directly from the reply, with no callback involved.
     */
    @Deprecated
    Location getLastKnownLocation() throws RemoteException;

    @Deprecated
    void getLastLocationWithToken(LastLocationRequest lastLocationRequest, LocationResultReceiver locationResultReceiver) throws RemoteException;

    /**
     * Returns the availability read from the reply for the given name.
     */
    @Deprecated
    LocationAvailability getLocationAvailability(String name) throws RemoteException;

    void injectLocation(Location location, LocationReceiver locationReceiver) throws RemoteException;

    void registerGeofenceCallback(GeofenceRequestHolder geofenceRequestHolder, LocationReceiver locationReceiver) throws RemoteException;

    void registerListener(ListenerCallback listenerCallback, LocationReceiver locationReceiver) throws RemoteException;

    void registerStatusCallback(StatusCallbackHolder statusCallbackHolder) throws RemoteException;

    void removeActivityUpdates(PendingIntent pendingIntent, StatusCallback statusCallback) throws RemoteException;

    @Deprecated
    void removeGeofencesCallback(GeofenceRequestHolder geofenceRequestHolder, GeofencerCallbackAdapter geofencerCallbackAdapter) throws RemoteException;

    /**
     * Takes no callback, unlike removeLocationUpdatesCallback, so only a thrown exception signals
     * failure.
     */
    void removeLocationUpdates(PendingIntent pendingIntent) throws RemoteException;

    void removeLocationUpdatesCallback(PendingIntent pendingIntent, StatusCallback statusCallback) throws RemoteException;

    void requestActivityTransitionUpdates(ActivityTransitionRequest activityTransitionRequest, PendingIntent pendingIntent, StatusCallback statusCallback) throws RemoteException;

    /**
     * The listener and the request both go as parcelables; only the receiver is sent as a binder.
     */
    void requestLocationUpdates(ListenerCallback listenerCallback, LocationRequest locationRequest, LocationReceiver locationReceiver) throws RemoteException;

    void requestLocationUpdatesWithIntent(zzb zzb, PendingIntent pendingIntent, StatusCallback statusCallback) throws RemoteException;

    void requestSensorUpdates(SensorRequest sensorRequest) throws RemoteException;

    void requestSleepSegmentUpdates(PendingIntent pendingIntent, SleepSegmentRequest sleepSegmentRequest, SleepSegmentCallback sleepSegmentCallback) throws RemoteException;

    @Deprecated
    void setEnabled(boolean enabled) throws RemoteException;

    void setLocationUpdateFilter(zzad zzad, ListenerCallback listenerCallback) throws RemoteException;

    @Deprecated
    void setMockLocation(Location location) throws RemoteException;

    /**
     * The proxy writes an extra int 1 between the interval and the intent.
     */
    void setUpdateInterval(long interval, PendingIntent pendingIntent) throws RemoteException;

    void unregisterGeofenceCallback(GeofenceCallbackHolder geofenceCallbackHolder) throws RemoteException;
}
