/*
 * Packs five unrelated zero-argument callbacks into one class: the int kind picks the branch in
 * invoke(), and the three Object slots carry that branch's inputs, cast back to their real types
 * only when it runs. Kind 0 and the default refresh required permissions for a government ID or
 * selfie step. Kind 1 records a feedback tag choice once, kind 2 sends a workflow action through
 * an event channel, and kind 3 starts a photo capture on the camera view model. Every branch
 * returns Unit.
 */
package app.actions;

import analytics.CaptureEvent;

import androidx.camera.core.ImageCapture;
import androidx.compose.runtime.MutableState;

import app.camera.CameraViewModel;
import app.camera.CapturePhotoClickedJob;
import app.camera.PhotoCaptureCallback;
import app.compose.layout.DispatchingLambda;
import app.connection.CaptureUi;
import app.veldedex.CaptureAttemptTracker;
import app.ui.callbacks.CaptureResultHandler;
import app.verification.inquiry.GovernmentIdRenderHelpers;

import com.google.android.gms.internal.measurement.c0_2;
import com.jalrador.sdk2.inquiry.selfie.u_2;

import coroutines.CoroutineLauncher;

import events.EventChannel;
import events.PendingResult2;

import feedback.model.FeedbackTagItem;

import flow.MutableStateFlow2;

import inquiry.steps.actions.ActionPayload;
import inquiry.steps.actions.StepWorkflow;

import io.bratavo.voi.photocapture.PhotoCaptureFragment2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.controller.SelfieStepStateManager;
import selfie.SelfieStepStateManagerHelper;

import workflow2.WorkflowContextAdapter;

public final class CaptureSwitchAction implements Function0 {
    // Selects the branch run by invoke()
    public final int kind;
    /**
     * The meaning and type of the three slots depend on kind; a wrong combination fails with
     * ClassCastException only when invoke() runs, not at construction.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    public CaptureSwitchAction(Object firstArg, Object secondArg, Object thirdArg, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Passes a fixed true as the last argument instead of asking a resolver, unlike
                // ContextDispatchAction, which computes that flag.
                GovernmentIdRenderHelpers.updateRequiredPermissions(((ApiListModel) this.firstArg).appContext, (WorkflowContextAdapter) this.secondArg, (CaptureUi.GovernmentIdStepProps) this.thirdArg, true);
                return Unit.INSTANCE;
            case 1:
                MutableState state = (MutableState) this.thirdArg;
                // Acts only while no value is stored, so the first selection wins: if id 7 is
                // already stored, a later call carrying item 9 neither overwrites the state nor
                // calls the listener.
                if (((Integer) state.getValue()) == null) {
                    FeedbackTagItem item = (FeedbackTagItem) this.firstArg;
                    int id = item.itemId;
                    // The id is stored before the callback runs, so a re-entrant call made from
                    // inside the callback already sees a value and does nothing.
                    state.setValue(id);
                    ((Function1) this.secondArg).invoke(id);
                }
                return Unit.INSTANCE;
            case 2:
                PendingResult2 pending = ((EventChannel.EventPayload) this.firstArg).channel.pending();
                DispatchingLambda payload = new DispatchingLambda((ActionPayload) this.thirdArg, 12);
                pending.send(c0_2.d((StepWorkflow) this.secondArg, payload));
                return Unit.INSTANCE;
            case 3:
                PhotoCaptureFragment2 photoCaptureFragment = (PhotoCaptureFragment2) this.firstArg;
                // The fragment is marked as capturing before the view model's guard below is
                // checked, so this flag is set even when the capture itself is skipped.
                photoCaptureFragment.setCapturing(true);
                // The flash setting is read once here and given to both the capture job and the
                // image callback, so both see the same value even if the state changes
                // mid-capture.
                PhotoCaptureFragment2.CaptureState captureState = (PhotoCaptureFragment2.CaptureState) ((MutableState) this.thirdArg).getValue();
                boolean isOpenFlash = captureState.isFlashOn;
                CameraViewModel viewModel = (CameraViewModel) this.secondArg;
                CaptureResultHandler lambda = new CaptureResultHandler(15, photoCaptureFragment, viewModel);
                MutableStateFlow2 currentState = viewModel.state;
                // Only start a capture when none is already running
                if (!((CameraViewModel.CameraState2) currentState.getValue()).isCapturing && !((CameraViewModel.CameraState2) currentState.getValue()).isProcessing) {
                    MutableStateFlow2 mutableStateFlow2;
                    Object value;
                    // The last argument is the bit mask of fields copied unchanged
                    do {
                        // Retry loop: it re-reads the latest state and swaps in a copy with one
                        // flag set to true; compareAndSet fails if another writer changed the
                        // value in between, so that concurrent update is not overwritten.
                        mutableStateFlow2 = viewModel.stateFlow;
                        value = mutableStateFlow2.getValue();
                    } while (!mutableStateFlow2.compareAndSet(value, CameraViewModel.CameraState2.copy((CameraViewModel.CameraState2) value, null, null, false, null, false, false, false, true, null, false, false, false, false, 0.0F, false, false, false, 130431)));
                    // The outcome is recorded as CAPTURED as soon as the capture starts, before
                    // any picture has been taken.
                    viewModel.trackCaptureOutcome(CaptureAttemptTracker.CaptureOutcome.CAPTURED);
                    String str = viewModel.captureId;
                    // The analytics event is sent only when a capture id exists; with a null id
                    // the capture still goes ahead.
                    if (str != null) {
                        CaptureEvent event = new CaptureEvent(str);
                        viewModel.analyticsEventDispatcher.dispatch(event);
                    }
                    // The job runs in the view model's coroutine scope alongside the picture
                    // taking below, and it gets the same flash value.
                    CoroutineLauncher.launch(viewModel, null, null, new CapturePhotoClickedJob(isOpenFlash, viewModel, null), 3);
                    ImageCapture imageCapture = viewModel.imageCapture;
                    // With no ImageCapture bound, the state update, outcome tracking and job above
                    // still happen, but no picture is requested.
                    if (imageCapture != null) {
                        PhotoCaptureCallback callBack = new PhotoCaptureCallback(isOpenFlash, viewModel, lambda);
                        // The callback runs on the view model's camera executor and holds the
                        // result handler built above, which references both the fragment and the
                        // view model.
                        imageCapture.Q(viewModel.cameraExecutor, callBack);
                    }
                }
                return Unit.INSTANCE;
            default:
                // Reached for every kind other than 0 to 3, so any unexpected kind value lands
                // here and is cast as a selfie step.
                SelfieStepStateManagerHelper.updatePermissions(((SelfieStepStateManager) this.firstArg).appContext, (WorkflowContextAdapter) this.secondArg, (u_2.b_2) this.thirdArg, true);
                return Unit.INSTANCE;
        }
    }
}
