/*
 * A function object whose integer kind picks one of two government-ID capture state changes. Kind
 * 0 takes the Result of an image capture: on success it logs a taking-photo event and moves the
 * state holder to a CapturedState, and on failure it either sends a no-disk-space error or
 * re-enables a hidden capture button. Any other kind runs inside a workflow action and turns a
 * CapturedState back into a disconnected ConnectedState carrying an error and a fresh callback.
 * The constructor slots are cast differently per kind, so callers must fill them to match the kind
 * they choose.
 */
package app.actions

import android.os.Parcelable
import app.connection.CameraConfig
import app.connection.CaptureScreen.CaptureButton.ButtonVisibility
import app.connection.CaptureUi
import app.connection.CapturedImage
import app.connection.ConnectionState
import app.connection.ContentLoader
import app.ui.lambdas.ActionCallbackLambda
import app.ui.lambdas.ConnectionStatus
import app.ui.lambdas.VideoCaptureModeResolver
import app.verification.inquiry.ErrorSink
import app.verification.inquiry.GovernmentIdRenderHelpers
import app.workflow.StatefulWorkflow
import app.workflow.WorkflowAction
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureMethod
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureState
import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdStateEventData
import workflow2.WorkflowContextAdapter

/**
 * The slots are untyped, and what each must hold depends on kind; a mismatch only shows up as a
 * ClassCastException when invoke runs.
 */
class ActionLambda(
    val kind: Int,
    val state: Parcelable,
    val owner: Any?,
    val input: Any?,
    val target: Any?,
    val extra: Any?,
) : Function1<Any?, Any?> {
    // kind selects the callback this instance performs.
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // On failure the Result holds the Throwable, and on success it holds the image
                // request builder that goes into the CapturedState.
                val result = value as Result<*>
                val error: Throwable? = result.exceptionOrNull()
                val connectedState = state as ConnectionState.ConnectedState
                val stateHolder = input as WorkflowContextAdapter<ConnectionState>

                if (error == null) {
                    val requestBuilder = result.getOrNull() as CapturedImage.ImageRequestBuilder
                    val renderer = owner as GovIdCaptureRenderer
                    renderer.trackingEventsLogger.logGovernmentIdStateEvent(
                        GovernmentIdStateEventData(
                            GovIdCaptureState.TAKING_PHOTO,
                            GovIdCaptureMethod.AUTO,
                            ContentLoader.toCaptureSide(connectedState.currentPage.side),
                        )
                    )

                    // The holder's live state is read here rather than reusing the ConnectedState
                    // captured at construction, so pages, index, tag and hint reflect any change
                    // since then. If the state has meanwhile become a different type, nothing is
                    // updated.
                    val receivedState = stateHolder.getState() as? ConnectionState.ConnectedState
                    if (receivedState != null) {
                        val images = stateHolder.getState()?.images.orEmpty()
                        val backState = GovernmentIdRenderHelpers.previousState(stateHolder, false)
                        stateHolder.updateState(
                            ConnectionState.CapturedState(
                                connectedState.currentPage,
                                images,
                                target as CameraConfig,
                                requestBuilder,
                                receivedState.pages,
                                receivedState.pageIndex,
                                backState,
                                receivedState.tag,
                                receivedState.hint,
                            )
                        )
                    }
                } else {
                    // An error with a null message skips the disk check. Any other failure while
                    // the button is not Hidden leaves the state unchanged.
                    val message = error.message
                    // Out-of-space failures are reported as an error
                    if (message != null && message.contains("ENOSPC")) {
                        (extra as ErrorSink).send(
                            CaptureUi.Output.ErrorState(InternalErrorInfo.NoDiskSpaceErrorInfo())
                        )
                    } else if (connectedState.buttonVisibility == ButtonVisibility.Hidden) {
                        // Show the capture button again
                        stateHolder.updateState(
                            connectedState.copy(buttonVisibility = ButtonVisibility.Enabled)
                        )
                    }
                }
            }
            else -> {
                // In this branch value is a workflow updater. The early return keeps a stale
                // callback from overwriting a state that has already moved on from CapturedState.
                val updater = value as WorkflowAction.Updater
                val current = updater.state as? ConnectionState.CapturedState ?: return Unit
                // The page, images and camera config come from the CapturedState captured at
                // construction. Pages, index and tag come from the updater's current state.
                val capturedState = owner as ConnectionState.CapturedState
                val page = capturedState.currentPage
                val buttonVisibility = ContentLoader.resolveButtonVisibility(
                    updater.props as CaptureUi.GovernmentIdStepProps,
                    page.side,
                )
                val backState = ContentLoader.previousState(updater, false)
                val supportedMediaTypes =
                    (state as CaptureUi.GovernmentIdStepProps).imageMediaRequestOptions.acceptedMediaTypes
                // The new ConnectedState gets a kind-1 ActionCallbackLambda as its callback, built
                // from the render context and resolver held in target and extra.
                val onStateReceivedCallback = ActionCallbackLambda(
                    target as StatefulWorkflow.RenderContext,
                    extra as VideoCaptureModeResolver,
                    1,
                )
                // Assigning updater.state commits the change. input supplies the error and may be
                // null.
                updater.state = ConnectionState.ConnectedState(
                    currentPage = page,
                    images = capturedState.images,
                    cameraConfig = capturedState.cameraConfig,
                    buttonVisibility = buttonVisibility,
                    pages = current.pages,
                    pageIndex = current.pageIndex,
                    backState = backState,
                    connectionStatus = ConnectionStatus.Disconnected,
                    supportedMediaTypes = supportedMediaTypes,
                    error = input as Throwable?,
                    tag = current.tag,
                    onStateReceivedCallback = onStateReceivedCallback,
                )
            }
        }
        // Both branches yield Unit. Kind 0 also returns nothing beyond its side effects on the
        // state holder or error sink.
        return Unit
    }
}
