/*
 * Binder callback contract: one call carries a FusedLocationResult, the other signals completion,
 * and either can fail with RemoteException.
 */
package app.location3;

import android.os.IInterface;
import android.os.RemoteException;

public interface FusedLocationCallback extends IInterface {
    void onComplete() throws RemoteException;

    void onResult(FusedLocationResult fusedLocationResult) throws RemoteException;
}
