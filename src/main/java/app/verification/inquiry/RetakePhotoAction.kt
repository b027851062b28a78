/*
 * Handles the retake-photo click as a plain function value: it logs the click and returns the step
 * to a connected camera state for the part under review.
 */
package app.verification.inquiry

import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.PersonaWorkflowScope
import com.jalrador.sdk2.inquiry.tracking.model.GovIdCaptureButtonType
import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdButtonEventData
import app.connection.CameraConfig
import app.connection.CaptureUi
import app.connection.ConnectionState
import app.connection.ContentLoader
import factories.DependencyProvider
import app.ui.lambdas.ConnectionStatus

/**
 * Holds everything the click needs, so it can be built once per rendering and invoked later.
 */
class RetakePhotoAction(
    val stepManager: PersonaWorkflowScope,
    val renderState: ConnectionState,
    val renderProps: CaptureUi.GovernmentIdStepProps,
    val captureResult: CameraConfig,
) : () -> Unit {

    /**
     * Does nothing when the workflow has no state. renderState is expected to be a ReviewState,
     * since the hard cast fails for any other state.
     */
    override fun invoke() {
        val manager = stepManager
        val logger = manager.trackingEventsLogger
        logger.logGovernmentIdButtonClickEvent(
            GovernmentIdButtonEventData(GovIdCaptureButtonType.RETAKE_PHOTO),
        )
        val workflowContext = manager.workflowContext
        val currentState = workflowContext.getState()
        if (currentState != null) {
            val reviewState = renderState as ConnectionState.ReviewState
            val part = reviewState.part
            // Captures, parts and index come from the current workflow state, while the part and
            // the guide's side come from the review state.
            val captures = currentState.captures()
            val guide = ContentLoader.guideFor(
                renderProps,
                reviewState.part.side,
            )
            val parts = currentState.parts()
            val partIndex = currentState.partIndex()
            // Passing false stores the current state's own back state, so going back from the
            // retake skips the current state.
            val backState = workflowContext.resolveRenderState(false)
            val isCaptureConnected = manager.videoCaptureHelper.isCaptureConnected()
            val connectionStatus: ConnectionStatus =
                when (isCaptureConnected) {
                    false -> ConnectionStatus.Disconnected
                    true -> ConnectionStatus.Connected
                }
            val label = renderProps.captureSettings.label
            val captureEventHandler = DependencyProvider(manager, 1)
            // The review state's retake key becomes the new state's session key.
            val retakeKey = reviewState.retakeKey
            val connectedState = ConnectionState.ConnectedState(
                part,
                captures,
                captureResult,
                guide,
                parts,
                partIndex,
                backState,
                connectionStatus,
                label,
                sessionKey = retakeKey,
                onCaptureEvent = captureEventHandler,
            )
            // The new state is flagged as navigating back before the scope installs it.
            connectedState.navigatingBack = true
            manager.setState(connectedState)
        }
    }
}
