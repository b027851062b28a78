/*
 * Packs a case number, a receiver and one argument into a Runnable, so that different deferred
 * callbacks can be queued on an executor or handler and later routed to the right body in run().
 * The constructor only stores the three values. run() switches on kind, casts target and argument
 * to the types that case expects, and then does the work. Callers must pair each kind with
 * matching target and argument types, because a mismatch only shows up as a ClassCastException
 * when run() executes.
 */
package app.deferred;

import app.callbacks3.CallbackHandler;
import app.callbacks3.CallbackTask;
import app.callbacks3.CaptureRequest2;
import app.callbacks3.ComposeViewHelper;
import app.ui.callbacks.AppSetCallHelper;
import camera.CameraController;
import capture.SessionCallbacks;
import core.holder.ThreadChecks;
import encoder.CodecEncoder;
import executor.SerialExecutor;
import usecase.BoundUseCase;

import android.hardware.camera2.CameraCaptureSession;
import android.media.MediaCodec;
import android.view.Choreographer;
import android.view.ViewGroup;

import androidx.camera.core.ImageCapture;
import androidx.camera.viewfinder.ViewfinderSurfaceRequest;

import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper;
import com.braze.ui.inappmessage.DefaultInAppMessageViewWrapper$open$2;

import io.sentry.ILogger;
import io.sentry.u1_2;

import java.util.HashSet;
import java.util.concurrent.Semaphore;

// Unified Runnable dispatch shim.
public final class CallbackDispatcher implements Runnable {

    /**
     * Set once at construction and final, so one instance always runs the same branch; values
     * other than 0 to 6 take the default branch.
     */
    public final int kind;
    /**
     * Receiver of the deferred work; its required type depends on kind.
     */
    public final Object target;
    /**
     * Payload handed to the target; in case 5 it is itself the Runnable to execute.
     */
    public final Object argument;

    public CallbackDispatcher(int kindId, Object receiver, Object payload) {
        this.kind = kindId;
        this.target = receiver;
        this.argument = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: // kBrazeLayoutDeferred
                // Hands the wrapper and the parent ViewGroup to a static helper, so for this kind
                // argument must be a ViewGroup.
                DefaultInAppMessageViewWrapper$open$2.b(
                        (DefaultInAppMessageViewWrapper) target, (ViewGroup) argument);
                break;
            case 1: // kFinalResultDeferred
                ComposeViewHelper session = ((CaptureRequest2) target).session;
                // getClass() only forces a NullPointerException if session is null, before the
                // main-thread check runs.
                session.getClass();
                ThreadChecks.checkMainThread();
                // An aborted session skips delivery entirely, so no result reaches the callback
                // handler after an abort.
                if (!session.aborted) {
                    // The capture future must already be done when the final result arrives; this
                    // is checked before markCompleted, so an out-of-order call is reported while
                    // the session is still unfinished.
                    AppSetCallHelper.checkState("onImageCaptured() must be called before onFinalResult()",
                            session.captureState.future.isDone());
                    session.markCompleted();
                    CallbackHandler callbackHandler = session.callbackHandler;
                    ImageCapture.OutputFileResults outputFileResults = (ImageCapture.OutputFileResults) argument;
                    // The result is delivered on the handler's own executor rather than on the
                    // main thread, wrapped as task kind 0.
                    callbackHandler.getExecutor().execute(new CallbackTask(0, callbackHandler, outputFileResults));
                }
                break;
            case 2: // kCameraXDeferred
                androidx.camera.viewfinder.j_2 cameraViewfinder = (androidx.camera.viewfinder.j_2) target;
                ViewfinderSurfaceRequest request = (ViewfinderSurfaceRequest) argument;
                ViewfinderSurfaceRequest current = cameraViewfinder.e;
                // Compares by reference, so e and h are cleared only when the finished request is
                // the one still held; a request that was already replaced leaves the newer one
                // untouched.
                if (current != null && current == request) {
                    cameraViewfinder.e = null;
                    cameraViewfinder.h = null;
                }
                break;
            case 3: // kSentryDeferred
                io.sentry.android.core.internal.util.o_2 frameMetricsCollector =
                        (io.sentry.android.core.internal.util.o_2) target;
                frameMetricsCollector.getClass();
                // Choreographer.getInstance() needs a thread with a Looper; any failure is caught
                // and logged at ERROR through the ILogger passed as argument, and j keeps its
                // previous value.
                try {
                    frameMetricsCollector.j = Choreographer.getInstance();
                } catch (Throwable th) {
                    u1_2 errorLevel = u1_2.ERROR;
                    ((ILogger) argument).b(errorLevel, "Error retrieving Choreographer instance. Slow and frozen frames will not be reported.", th);
                }
                break;
            case 4: // kMediaCodecDeferred
                CodecEncoder mediaCodec = ((CodecEncoder.CodecCallback) target).this$0;
                // Ordinals 0, 7 and 8 ignore the codec error, and ordinals 1 to 6 pass its message
                // and the exception to handleError with code 1. Any other ordinal throws, so a new
                // enum state needs a matching case here.
                switch (mediaCodec.state.ordinal()) {
                    case 0:
                    case 7:
                    case 8:
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        MediaCodec.CodecException exception = (MediaCodec.CodecException) argument;
                        mediaCodec.handleError(exception.getMessage(), 1, exception);
                        break;
                    default:
                        throw new IllegalStateException("Unknown state: " + mediaCodec.state);
                }
                break;
            case 5: // kWorkerDeferred
                Runnable task = (Runnable) argument;
                SerialExecutor worker = (SerialExecutor) target;
                Semaphore permits = worker.permits;
                // The finally block returns the permit and schedules the next task even when the
                // task throws, so one failing task cannot stall the serial queue.
                try {
                    task.run();
                } finally {
                    permits.release();
                    worker.scheduleNext();
                }
                break;
            case 6: // kCameraControllerDeferred
                // Removes the use case from both the active set and the pending set; removing an
                // element that is absent leaves either set unchanged.
                CameraController.UseCaseTracker rebinder = ((CameraController) target).useCaseTracker;
                HashSet previous = rebinder.activeUseCases;
                BoundUseCase useCase = (BoundUseCase) argument;
                previous.remove(useCase);
                rebinder.pendingUseCases.remove(useCase);
                break;
            // Forwards the configured session to the wrapped state callback; argument must be a
            // CameraCaptureSession.
            default: // kCaptureSessionDeferred
                ((SessionCallbacks.StateCallbackAdapter) target).wrapped.onConfigured((CameraCaptureSession) argument);
                break;
        }
    }
}
