/*
 * Task-path settings callback: the delivered result settles a Task.
 */
package app.location3;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class SettingsResponseCallback extends SettingsCallbacksStub {
    public final TaskCompletionSource completionSource;

    public SettingsResponseCallback(TaskCompletionSource taskCompletionSource) {
        super();
        this.completionSource = taskCompletionSource;
    }

    @Override // app.location3.SettingsCallbacks
    public final void onSettingsResult(LocationSettingsResult locationSettingsResult) {
        // The status decides the outcome. Success completes the task with a
        // LocationSettingsResponse wrapping the result, and any other status fails it with an
        // ApiException. The response object is built in both cases.
        TaskUtil.setResultOrApiException(locationSettingsResult.getStatus(), new LocationSettingsResponse(locationSettingsResult), this.completionSource);
    }
}
