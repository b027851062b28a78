/*
 * Workflow update that advances an ID capture flow to its next page, or to a finishing state once
 * no page is left. It first discards itself if the current state's class no longer matches the
 * state it was built for. It then merges earlier captures with the state's own, moves the index
 * forward and picks the next state from the next page and the upload type. Capture options and
 * connectivity decide between choosing a method and taking a photo.
 */
package app.connection

import com.squareup.workflow1.StatefulWorkflow
import com.squareup.workflow1.WorkflowAction
import app.camera2.CameraProperties
import app.capture.CaptureCallback
import app.collections.CollectionUtils
import app.ui.lambdas.ConnectionStatus
import app.ui.lambdas.VideoCaptureModeResolver
import app.streaming.StreamingCallback
import app.video.VideoCaptureType

class UpdateStateAction(
    val workflowState: OysterTheme,
    val previousState: BackendClient?,
    val index: Int,
    val steps: List<PageRef>,
    val input: CaptureUi.Props,
    val connectivity: VideoCaptureModeResolver,
    val config: ContainerSupplier,
    val fromCamera: Boolean,
    val stepId: String,
    val uploadType: VideoCaptureType?,
    val captureMode: CameraProperties,
    val screenId: String,
    val renderContext: StatefulWorkflow<CaptureUi.Props, OysterTheme, CaptureUi.Events, Any>.RenderContext,
) : Function1<WorkflowAction<CaptureUi.Props, OysterTheme, CaptureUi.Events>.Updater, Unit> {
    override fun invoke(p1: WorkflowAction<CaptureUi.Props, OysterTheme, CaptureUi.Events>.Updater) {
            p1.run {
                // Ignore the action once the state has moved on to another kind.
                if (state.javaClass != workflowState.javaClass) {
                    return
                }

                // When previousState is present, its captures are combined with the current
                // state's captures; otherwise the current captures are used alone. The resulting
                // list goes into whichever state is built.
                var list =
                    if (previousState != null) {
                        CollectionUtils.combine(previousState, state.captures())
                    } else {
                        state.captures()
                    }

                // The index moves forward by one unless it already equals the step count: with
                // three steps, index 0 becomes 1 and index 3 stays 3.
                val currentIndex = if (index != steps.size) {
                    index + 1
                } else {
                    index
                }

                val nextStep = CollectionUtils.getOrNull(currentIndex, steps)

                state = when (nextStep) {
                    is PageRef.PageRefType -> {
                        // Method selection is offered only when more than one capture option is
                        // enabled and the resolver reports no connection; otherwise the page goes
                        // straight to TakePhoto.
                        if (input.enabledCaptureOptions.size > 1 && !connectivity.isConnected()) {
                            OysterTheme.SelectMethod(
                                nextStep,
                                list,
                                steps,
                                currentIndex,
                                stepId,
                                IdSelection.Selected(config),
                                ReceiptNavigator.backState(this, fromCamera),
                            )
                        } else {
                            // TakePhoto records the connection status at build time and gets a
                            // CaptureCallback that holds the render context and the connectivity
                            // resolver.
                            OysterTheme.TakePhoto(
                                nextStep,
                                list,
                                IdSelection.Selected(config),
                                ReceiptNavigator.overlayFor(props, nextStep.side),
                                steps,
                                currentIndex,
                                ReceiptNavigator.backState(this, fromCamera),
                                if (connectivity.isConnected()) ConnectionStatus.Connected else ConnectionStatus.Disconnected,
                                input.captureSettings.value,
                                currentStepId = stepId,
                                onCameraError = CaptureCallback(7, renderContext, connectivity),
                            )
                        }
                    }

                    null -> {
                        // A Stream upload moves to FinalizingState at the first step unless the
                        // state is already finalizing or ready. In that case the Upload test below
                        // also fails, so the flow ends in ConnectedState.
                        if (uploadType == VideoCaptureType.Stream && state !is OysterTheme.FinalizingState && state !is OysterTheme.ReadyState) {
                            OysterTheme.FinalizingState(
                                CollectionUtils.first(steps),
                                list,
                                steps,
                                currentIndex,
                                ReceiptNavigator.backState(this, fromCamera),
                                stepId,
                                config,
                                captureMode,
                            )
                        } else if (uploadType == VideoCaptureType.Upload && state !is OysterTheme.CapturedState && state !is OysterTheme.ReadyState) {
                            // The Upload type builds CapturedState unless the state is already
                            // captured or ready, and passes a StreamingCallback over the merged
                            // captures.
                            OysterTheme.CapturedState(
                                config,
                                list,
                                CollectionUtils.first(steps),
                                steps,
                                currentIndex,
                                ReceiptNavigator.backState(this, fromCamera),
                                stepId,
                                StreamingCallback(input.uploadConfig, input.uploadOptions, list),
                                3000L,
                                false,
                            )
                        } else {
                            // Reached for any other upload type, including null, and for repeats
                            // of the two cases above.
                            OysterTheme.ConnectedState(
                                config,
                                list,
                                steps,
                                currentIndex,
                                ReceiptNavigator.backState(this, fromCamera),
                                stepId,
                                StreamingCallback(input.uploadConfig, input.uploadOptions, list),
                                screenId,
                                captureMode,
                            )
                        }
                    }
                }
            }
    }
}
