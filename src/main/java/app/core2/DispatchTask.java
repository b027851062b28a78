/*
 * Runs one of two deferred jobs, chosen by kind. Kind 0 reads an asset file into text and passes
 * it with the request id to the handler's owner, and a read error fails the handler's completer.
 * Every other kind starts an exposure compensation request on a camera state: the completer passed
 * as argument is failed if the camera is inactive, and otherwise it becomes the running request.
 */
package app.core2;

import android.content.res.AssetFileDescriptor;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.javascriptengine.JavaScriptException;
import androidx.javascriptengine.common.LengthLimitExceededException;

import app.format.MessageFormatter;
import app.ui.callbacks.AppSetCallHelper;

import assets.AssetTextReader;

import java.io.IOException;

import camera.CameraController;
import camera.ExposureLock;
import camera.ExposureResultListener;
import camera.ExposureState;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object payload;
    public final Object argument;
    public final int requestId;

    /**
     * The parameter order (payload, requestId, kind, argument) differs from the field order, and
     * run casts payload and argument according to kind.
     */
    public DispatchTask(Object payload, int requestId, int kind, Object argument) {
        this.kind = kind;
        this.payload = payload;
        this.argument = argument;
        this.requestId = requestId;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BrazeBannerSuspendLambda.ResultHandler resultHandler =
                        (BrazeBannerSuspendLambda.ResultHandler) this.payload;
                AssetFileDescriptor assetFileDescriptor =
                        (AssetFileDescriptor) this.argument;
                CallbackToFutureAdapter.Completer<String> completer = resultHandler.completer;
                BrazeBannerSuspendLambda outer = resultHandler.outer;
                String content;
                try {
                    // The owner's maxLength caps how much of the asset is read.
                    content =
                            AssetTextReader.readToString(assetFileDescriptor, outer.maxLength, true);
                } catch (IOException | UnsupportedOperationException un) {
                    // IO and unsupported-operation errors complete the future exceptionally with
                    // the cause appended to the message. The caller then sees a
                    // JavaScriptException instead of a throw from run.
                    completer.setException(
                            new JavaScriptException(
                                    MessageFormatter.appendMessage(un, new StringBuilder("Retrieving error failed: "))));
                    return;
                } catch (LengthLimitExceededException e) {
                    // A length-limit failure is treated as impossible here, and if it happens, an
                    // AssertionError escapes run and the completer is left untouched.
                    throw new AssertionError("unreachable");
                }
                // Reached only after a successful read, and the owner receives the completer, the
                // id and the text together.
                outer.onResult(completer, this.requestId, content);
                return;
            default:
                ExposureState exposureState = (ExposureState) this.payload;
                boolean z = exposureState.isActive;
                Object mWakeSourceAcquireStarted = this.argument;
                CallbackToFutureAdapter.Completer completer2 =
                        (CallbackToFutureAdapter.Completer) mWakeSourceAcquireStarted;
                // With the camera inactive, the stored compensation value is reset to 0 under the
                // lock and the caller's future fails with OperationCanceledException.
                if (!z) {
                    ExposureLock exposureLock = exposureState.exposureLock;
                    synchronized (exposureLock.lock) {
                        exposureLock.compensationValue = 0;
                    }
                    completer2.setException(new CameraControl.OperationCanceledException("Camera is not active."));
                } else {
                    exposureState.clearRunning();
                    // The two checks require both running fields to be null after clearRunning,
                    // before a new request is recorded.
                    AppSetCallHelper.checkState(
                            "mRunningCompleter should be null when starting set a new exposure compensation value",
                            exposureState.runningCompleter == null);
                    AppSetCallHelper.checkState(
                            "mRunningCaptureResultListener should be null when starting set a new exposure compensation value",
                            exposureState.runningCaptureResultListener == null);
                    ExposureResultListener exposureResultListener =
                            new ExposureResultListener(this.requestId, completer2);
                    // Both fields are set before the listener is registered and update is called,
                    // so the request is already tracked as running when capture results reach the
                    // listener.
                    exposureState.runningCaptureResultListener = exposureResultListener;
                    exposureState.runningCompleter = completer2;
                    CameraController cameraController = exposureState.cameraController;
                    cameraController.addCaptureResultListener(exposureResultListener);
                    cameraController.update();
                }
                return;
        }
    }
}
