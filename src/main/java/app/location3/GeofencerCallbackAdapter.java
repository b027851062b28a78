/*
 * Concrete geofencer callback that only holds the task to settle; GeofenceStatusStub decodes the
 * replies and reaches completionSource through a cast to this class.
 */
package app.location3;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class GeofencerCallbackAdapter extends GeofenceStatusStub {
    public final TaskCompletionSource completionSource;

    public GeofencerCallbackAdapter(TaskCompletionSource taskCompletionSource) {
        super("com.google.android.gms.location.internal.IGeofencerCallbacks");
        this.completionSource = taskCompletionSource;
    }
}
