/*
 * Runnable that performs one of several deferred actions, chosen by kind, on a stored target and
 * argument, casting both to the types that kind expects. Kind 0 passes the argument and the value
 * 3 to the target's handler. Kind 1 calls a on a preview listener with a surface request. Kind 2
 * passes a callback and typeface to FontCallback.a. Kind 3 hands a pending result's entry to the
 * argument completer. Every other kind links a future built from a camera controller's timestamp
 * to the argument completer.
 */
package app.work;

import app.di.factory.OptionUpdateAction;

import app.common.SurfaceRequest;

import adapters.DeviceStateProvider;

import android.graphics.Typeface;

import androidx.camera.core.Preview;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.res.ResourcesCompat;

import app.futures.ResultHolder;

import app.profile.ProfileViewModel;

import app.camera.CameraController;
import app.camera.CodeLabelLambda;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * The kind must match the runtime types of the target and argument. A mismatch surfaces only
     * when run() is called, as a ClassCastException.
     */
    public TaskRunnable(int i, Object obj, Object arg) {
        this.kind = i;
        this.target = obj;
        this.argument = arg;
    }

    @Override
    public final void run() {
        Object argumentValue = this.argument;
        Object targetValue = this.target;

        // Each kind is a different deferred action on the target/argument pair.
        switch (kind) {
            case 0:
                ((BrazeBannerSuspendLambda) targetValue).handler.handle((OptionUpdateAction) argumentValue, 3);
                break;

            case 1:
                {
                    Preview.b_2 previewConstant = Preview.z;

                    Preview.c_2 listener = (Preview.c_2) targetValue;
                    listener.a((SurfaceRequest) argumentValue);
                }
                break;

            case 2:
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) this.target, (Typeface) this.argument);
                break;

            case 3:
                {
                    ResultHolder.Entry completedValue = ((ProfileViewModel.PendingResult) targetValue).result;
                    ((CallbackToFutureAdapter.Completer) argumentValue).b(completedValue);
                }
                break;
            // Any kind other than 0 to 3 falls here, so an unknown kind is treated as the camera
            // case.
            default:
                {
                    CameraController cameraController = (CameraController) targetValue;
                    // The timestamp is read when run() executes, not when the future completes,
                    // and is captured by the lambda that builds the future.
                    final long timestamp = cameraController.getTimestamp();

                    DeviceStateProvider.propagate(
                            CallbackToFutureAdapter.getFuture(new CodeLabelLambda(cameraController, timestamp)),
                            (CallbackToFutureAdapter.Completer) argumentValue);
                }
                break;
        }
    }
}
