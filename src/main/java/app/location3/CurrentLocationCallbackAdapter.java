/*
 * Turns a stream of location callbacks into one answer: the first result completes the task with
 * its last location, and the callback then asks the client to remove the updates keyed to itself.
 */
package app.location3;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolders;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CurrentLocationCallbackAdapter extends LocationCallback {
    public final GoogleLocationManagerClient client;
    public final TaskCompletionSource completionSource;

    public CurrentLocationCallbackAdapter(GoogleLocationManagerClient googleLocationManagerClient, TaskCompletionSource taskCompletionSource) {
        super();
        this.completionSource = taskCompletionSource;
        this.client = googleLocationManagerClient;
    }

    @Override // com.google.android.gms.location.LocationCallback
    public final void onLocationResult(LocationResult locationResult) {
        // trySetResult is used instead of setResult, so a second delivery that arrives before
        // removal takes effect is ignored rather than throwing on an already completed task.
        this.completionSource.trySetResult(locationResult.getLastLocation());
        try {
            // The key is built from this callback object and the tag. The fresh completion
            // source's task is never read here. A RemoteException is dropped because the caller's
            // task already holds its result.
            this.client.removeLocationUpdates(ListenerHolders.createListenerKey(this, "GetCurrentLocation"), false, new TaskCompletionSource<>());
        } catch (RemoteException ignored) {
        }
    }
}
