/*
 * Links a completer to a surface request. On success it forwards a separately stored future into
 * the completer; on failure it treats cancellation differently from every other error.
 */
package app.common;

import android.view.Surface;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;

import app.futures.FutureUtils;
import app.futures.ResultCallback;
import app.ui.callbacks.AppSetCallHelper;

public final class CancellationFutureCallback implements ResultCallback {
    public final ListenableFuture future;
    public final CallbackToFutureAdapter.Completer completer;
    public final String description;

    public CancellationFutureCallback(ListenableFuture listenableFuture, CallbackToFutureAdapter.Completer completer, String str) {
        this.future = listenableFuture;
        this.completer = completer;
        this.description = str;
    }

    /**
     * A cancellation becomes a CancelledException: description "Preview" gives "Preview
     * cancelled.", with the original exception as cause. setException returns false when the
     * completer is already done, which leads to checkState(null, false). Any other failure
     * completes the completer normally with null.
     */
    @Override
    public final void onFailure(Throwable th) {
        boolean z = th instanceof CancellationException;
        CallbackToFutureAdapter.Completer completer = this.completer;
        if (z) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.description);
            sb.append(" cancelled.");
            if (!completer.setException(new SurfaceSupplier.CancelledException(sb.toString(), th))) {
                AppSetCallHelper.checkState(null, false);
                return;
            }
            return;
        }
        completer.set((Object) null);
    }

    /**
     * Passes the stored future, not the delivered Surface, to FutureUtils.propagate with the
     * completer.
     */
    @Override
    public final void onSuccess(Object obj) {
        Surface surface = (Surface) obj;
        FutureUtils.propagate(this.future, this.completer);
    }
}
