/*
 * Receiving end for fused-provider callbacks: it settles a task from the delivered status and
 * forwards completion to a ResultCallback.
 */
package app.location3;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class FusedLocationCallbackAdapter extends FusedLocationCallbackStub {
    public final ResultCallback callback;
    public final TaskCompletionSource completionSource;

    public FusedLocationCallbackAdapter(TaskCompletionSource taskCompletionSource, ResultCallback resultCallback) {
        super();
        this.completionSource = taskCompletionSource;
        this.callback = resultCallback;
    }

    @Override // app.location3.FusedLocationCallback
    public final void onComplete() throws RemoteException {
        this.callback.complete();
    }

    @Override // app.location3.FusedLocationCallback
    public final void onResult(FusedLocationResult fusedLocationResult) {
        // On a successful status the task completes with no value; any other status fails it with
        // an ApiException built from that status.
        TaskUtil.setResultOrApiException(fusedLocationResult.getStatus(), this.completionSource);
    }
}
