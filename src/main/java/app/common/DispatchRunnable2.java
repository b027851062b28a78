/*
 * A Runnable that carries a kind code and up to two untyped arguments; on run it casts them to the
 * types that kind expects and makes the matching call. Most kinds forward a value to a callback.
 * Kind 9 performs the release sequence for a CameraHolder, sharing one release future across calls
 * and moving the holder to RELEASING. A mismatch between kind and arguments fails with
 * ClassCastException.
 */
package app.common;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.exceptions.GetCredentialException;
import androidx.credentials.exceptions.GetCredentialUnknownException;
import androidx.window.layout.WindowLayoutInfo;

import com.google.common.util.concurrent.ListenableFuture;
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView;

import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.selects.SelectInstance;

import app.adapters.CallbackAdapter;
import app.camera.CameraHolder;
import app.capture.PendingCapture;
import app.coroutines.SelectSource;
import app.credentials.CredentialRequest;
import app.credentialsprovider.ProviderRequest;
import app.futures.FutureUtils;
import app.futures.ImmediateFuture;
import app.ui.callbacks.AppSetCallHelper;

public final class DispatchRunnable2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable2(int kind, Object obj, Object obj2) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // The second object is optional: e() always runs on the first object, and on the
                // second only when it is non-null.
                ImageAnalysis.d_2 defaults = ImageAnalysis.A;
                ((androidx.camera.core.i) this.first).e();
                androidx.camera.core.i other = (androidx.camera.core.i) this.second;
                if (other != null) {
                    other.e();
                    return;
                }
                return;
            case 1:
                PendingCapture pendingCapture = (PendingCapture) this.first;
                ImageCapture.e_2 callback = pendingCapture.getCallback();
                // Both the callback and the image are checked first, so a missing one throws
                // NullPointerException before anything is delivered.
                Objects.requireNonNull(callback);
                ImageProxy imageProxy = (ImageProxy) this.second;
                Objects.requireNonNull(imageProxy);
                callback.a(imageProxy);
                return;
            case 2:
                ((CredentialRequest) this.first).getCallback().a((GetCredentialException) this.second);
                return;
            case 3:
                com.braze.images.f_2.a((Bitmap) this.first, (ImageView) this.second);
                return;
            case 4:
                ((ProviderRequest) this.first).getCallback().a((GetCredentialUnknownException) this.second);
                return;
            case 5:
                OverlayView.b((Function0) this.first, (OverlayView) this.second);
                return;
            case 6:
                io.sentry.cache.h_2 cache = (io.sentry.cache.h_2) this.first;
                cache.k((List) this.second, "fingerprint.json");
                return;
            case 7:
                AppCompatDelegate.c_2.a((AppCompatDelegate.c_2) this.first, (Runnable) this.second);
                return;
            case 8:
                Unit unit = Unit.INSTANCE;
                ((SelectInstance) this.first).trySelect((SelectSource) this.second, unit);
                return;
            case 9:
                CameraHolder cameraHolder = (CameraHolder) this.first;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.second;
                // The release future is created once and reused, so repeated release requests all
                // receive the same future. A holder that is already RELEASED gets an immediately
                // completed null result instead of new release work.
                if (cameraHolder.releaseFuture == null) {
                    if (cameraHolder.state != CameraHolder.State.RELEASED) {
                        cameraHolder.releaseFuture = CallbackToFutureAdapter.getFuture(new CallbackAdapter(cameraHolder, 9));
                    } else {
                        cameraHolder.releaseFuture = ImmediateFuture.NullResult.INSTANCE;
                    }
                }
                ListenableFuture releaseFuture = cameraHolder.releaseFuture;
                int ordinal = cameraHolder.state.ordinal();
                // Ordinals 1 and 5 to 8 cancel any reopen and may close the camera. Ordinals 2 to
                // 4 require no camera device and no pending sessions before closing. Ordinals 9
                // and 10 set RELEASING and go straight to finishRelease. Any other ordinal, such
                // as 0, is only logged.
                if (!(ordinal == 1 || ordinal == 5 || ordinal == 6 || ordinal == 7 || ordinal == 8)) {
                    if (!(ordinal == 2 || ordinal == 3 || ordinal == 4)) {
                        if (ordinal == 9 || ordinal == 10) {
                            cameraHolder.setState(CameraHolder.State.RELEASING);
                            cameraHolder.finishRelease();
                        } else {
                            cameraHolder.debugLog("release() ignored due to being in state: " + cameraHolder.state);
                        }
                    } else {
                        boolean z = cameraHolder.cameraDevice == null;
                        AppSetCallHelper.checkState((String) null, z);
                        cameraHolder.setState(CameraHolder.State.RELEASING);
                        AppSetCallHelper.checkState((String) null, cameraHolder.pendingSessions.isEmpty());
                        cameraHolder.closeCamera();
                    }
                } else {
                    boolean z2 = false;
                    // Close now unless the camera is unavailable with no live reopen pending
                    boolean z3 = true;
                    // This check runs before reopenScheduler.cancel(), so it reads the pending
                    // task as it stood. For example, registry a() false with a live task still
                    // closes the camera, while false with no task or a cancelled task skips
                    // closeCamera but still sets RELEASING.
                    if (!cameraHolder.stateRegistry.a()) {
                        CameraHolder.ReopenScheduler.ScheduledTask pendingTask = cameraHolder.reopenScheduler.pendingTask;
                        if (pendingTask == null || pendingTask.cancelled.get()) {
                            z3 = false;
                        }
                    }
                    cameraHolder.reopenScheduler.cancel();
                    cameraHolder.setState(CameraHolder.State.RELEASING);
                    if (z3) {
                        if (cameraHolder.pendingSessions.isEmpty()) {
                            z2 = true;
                        }
                        AppSetCallHelper.checkState((String) null, z2);
                        cameraHolder.closeCamera();
                    }
                }
                // Every branch, including the ignored states, falls through to here, so the
                // caller's completer is always tied to the shared release future.
                FutureUtils.propagate(releaseFuture, completer);
                return;
            // Any kind outside 0 to 9 reaches this branch, which passes the layout info to the
            // first object's c consumer.
            default:
                ((androidx.window.layout.adapter.sidecar.a_2.c_2) this.first).c.accept((WindowLayoutInfo) this.second);
                return;
        }
    }

    /**
     * Fixes kind 6, so when run, the list is passed to the cache's k call with the name
     * fingerprint.json.
     */
    public DispatchRunnable2(io.sentry.cache.h_2 cache, List list) {
        this.kind = 6;
        this.first = cache;
        this.second = (List) list;
    }
}
