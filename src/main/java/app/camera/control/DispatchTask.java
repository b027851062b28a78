/*
 * Packages one deferred call as a Runnable with both a target and a payload; run() switches on
 * kind, casts both to the types that case expects, and hands the payload to the target. Kind 0
 * installs a new completer on a Camera2ControlState, failing any previous one, and applies the
 * update at once when the control is active. Kind 2 converts a captured image to a postview bitmap
 * and posts it to an executor. Other kinds forward errors, events or trace records. Any throwable
 * escaping a case is rethrown unchanged through sneakyThrow, checked ones included.
 */
package app.camera.control;

import app.callbacks3.ApiModel;
import app.callbacks3.CaptureRequest2;
import app.common.Logger;
import app.common.OptionUpdateAction;
import app.common.PriceRow;
import app.crash.WorkflowHelpers;
import app.platform.compat.ErrorCallback;
import app.ui.callbacks.AppSetCallHelper;

import adapters.DeviceStateProvider;

import capture.flow.MultiCallbackAdapter;

import credentials.CredentialRequestHandler;

import inquiry.steps.actions.ActionHandler;
import inquiry.steps.actions.AddressLookupController;

import cameracore.ProcessingOutput;

import imaging.ValueUpdateAction;

import perfmetrics.AppProcessState;
import perfmetrics.TraceRecord;

import statemachine.StateEvent;
import statemachine.StateMachine;

import camera.CameraController;
import camera.ImageReleaseListener;

import android.graphics.Bitmap;
import android.media.ImageWriter;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.credentials.exceptions.ClearCredentialUnknownException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.firebase.perf.metrics.AppStartTrace;
import com.mapbox.maps.renderer.RendererSetupErrorListener;
import com.mapbox.maps.renderer.egl.EGLCore;

import java.util.LinkedList;

public final class DispatchTask implements Runnable {
    /**
     * Picks the case in run(). Kinds 0 to 9 have their own case; any other value sends the payload
     * as a StateEvent to a StateMachine target.
     */
    public final int kind;
    public final Object payload;
    public final Object target;

    /**
     * The arguments come as kind, target, payload, which differs from the order the fields are
     * declared in.
     */
    public DispatchTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            Object payload = this.payload;
            Object target = this.target;
            switch (this.kind) {
                case 0: {
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) payload;
                    Camera2ControlState state = (Camera2ControlState) target;
                    // Set first so that, if the control is inactive, the update is remembered and
                    // ActiveStateUpdater applies it on reactivation.
                    state.pendingUpdate = true;
                    CameraControl.OperationCanceledException e = new CameraControl.OperationCanceledException("Camera2CameraControl was updated with new options.");
                    // Only one completer is kept, so a caller whose update is superseded receives
                    // OperationCanceledException.
                    CallbackToFutureAdapter.Completer<Void> previous = state.completer;
                    if (previous != null) {
                        previous.setException(e);
                        state.completer = null;
                    }
                    state.completer = completer;
                    // When active, this takes the same path as ActiveStateUpdater at once: the
                    // controller's future completes the new completer through ActionTask kind 0,
                    // and the pending flag is cleared.
                    if (state.active) {
                        CameraController controller = state.cameraController;
                        DeviceStateProvider.from(CallbackToFutureAdapter.getFuture(new MultiCallbackAdapter(controller, 5)))
                                .addListener(new ActionTask(state, 0), state.executor);
                        state.pendingUpdate = false;
                    }
                    return;
                }
                case 1: {
                    CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) payload;
                    OptionUpdateAction.resolve((OptionUpdateAction) target, completer);
                    return;
                }
                case 2: {
                    ApiModel node = (ApiModel) target;
                    ApiModel.Input input = (ApiModel.Input) payload;
                    CaptureRequest2 request = input.getRequest();
                    try {
                        // Conversion, the format check and the bitmap conversion share one try
                        // block. A failure in any of them, including checkArgument rejecting the
                        // format, closes the source image and is only logged, and no bitmap is
                        // posted.
                        ValueUpdateAction image = (ValueUpdateAction) node.imageConverter.apply(input);
                        int format = image.getFormat();
                        // 35 = YUV_420_888, 256 = JPEG, 4101 = JPEG_R
                        boolean supported = format == 35 || format == 256 || format == 4101;
                        AppSetCallHelper.checkArgument("Postview only supports to convert YUV, JPEG and JPEG_R format image to the postview output bitmap. Image format: "
                                + format, supported);
                        Bitmap bitmap = (Bitmap) node.bitmapConverter.apply(image);
                        // The bitmap is built on the current thread; only the hand-off of the
                        // request and bitmap, wrapped in PriceRow kind 1, runs on the workflow
                        // executor.
                        WorkflowHelpers.getExecutor().execute(new PriceRow(1, request, bitmap));
                    } catch (Exception e) {
                        input.getImage().close();
                        Logger.d("ProcessingNode");
                    }
                    return;
                }
                case 3: {
                    ((ProcessingOutput.Packet) target).getClass();
                    throw null;
                }
                case 4: {
                    // The new credential exception is built from the incoming exception's message
                    // only.
                    ClearCredentialUnknownException e = new ClearCredentialUnknownException(((Exception) payload).getMessage());
                    ((ErrorCallback) target).onError(e);
                    return;
                }
                case 5:
                    ((ImageReleaseListener) target).onImageReleased((ImageWriter) payload);
                    return;
                case 6:
                    ((CredentialRequestHandler) target).getCallback().onError((GetCredentialException) payload);
                    return;
                case 7:
                    AddressLookupController.onAction((AddressLookupController) target, (ActionHandler.Event.Payload) payload);
                    return;
                case 8: {
                    AppStartTrace trace = (AppStartTrace) target;
                    TraceRecord record = ((TraceRecord.Builder) payload).build();
                    AppProcessState processState = AppProcessState.FOREGROUND_BACKGROUND;
                    // The built record is passed on with FOREGROUND_BACKGROUND as its process
                    // state.
                    trace.b.d(record, processState);
                    return;
                }
                case 9:
                    EGLCore.b((LinkedList) target, (RendererSetupErrorListener) payload);
                    return;
                default: {
                    StateEvent event = (StateEvent) payload;
                    ((StateMachine) target).handle(event);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws the original throwable itself. The outer throw exists only
            // because Java requires run() to end in a return or a throw.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
