/*
 * Binder callback contract with a single method that delivers the outcome of a location settings
 * check.
 */
package app.location3;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.location.LocationSettingsResult;

public interface SettingsCallbacks extends IInterface {
    void onSettingsResult(LocationSettingsResult locationSettingsResult) throws RemoteException;
}
