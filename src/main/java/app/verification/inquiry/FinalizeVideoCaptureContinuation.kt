/*
 * Ends a video capture: a recorded file becomes a manual file capture that is pushed through
 * pushNextRenderState, but only while the workflow is in a CapturedState. On every path the
 * completion callback runs, the camera views are cleared and the pending rendering becomes the
 * fragment's last rendering, in that order.
 */
package app.verification.inquiry

import app.camera2.CameraController
import com.jalrador.sdk2.inquiry.governmentid.persona_workflow.GovernmentIdStepFragment
import app.connection.ActionHolder
import app.connection.ConnectionState
import app.connection.ImagePath
import app.connection.ImageRequest

/**
 * Stops the video capture, hands a successfully recorded file to the upload state and then
 * restores [pendingRendering] on the fragment.
 */
suspend fun finalizeVideoCaptureContinuation(
    videoCapturer: CameraController?,
    onComplete: () -> Unit,
    fragment: GovernmentIdStepFragment,
    pendingRendering: ActionHolder,
) {
    // With no controller, the teardown runs at once and no capture is pushed.
    if (videoCapturer == null) {
        onComplete.invoke()
        fragment.clearCameraViews()
        fragment.lastRendering = pendingRendering
        return
    }
    // Only the success branch builds a capture; the teardown below runs whatever the recording
    // outcome.
    videoCapturer.takePicture().onSuccess { file ->
        val viewModel = fragment.viewModel.value
        val cameraProperties = videoCapturer.getSettings()
        val stateManager = viewModel.stateManager
        val capturedState = stateManager.workflowContext.getState() as? ConnectionState.CapturedState
        if (capturedState != null) {
            val props = stateManager.props.value
            stateManager.trackingEventsLogger.logVideoStopEvent(props.fromStep, "Upload")
            val sides = capturedState.capturedIds.map { it.captureSide() }
            // The side defaults to FRONT: captures with both front and back give FRONT_AND_BACK,
            // back only gives BACK, and front only or no captures keep FRONT.
            var side = ImageRequest.Side.FRONT
            val hasFront = sides.contains(ImageRequest.Side.FRONT)
            val hasBack = sides.contains(ImageRequest.Side.BACK)
            val absolutePath = file.absolutePath
            val files = Bw.r.c(ImagePath(absolutePath, "video/*"))
            if (hasFront && hasBack) {
                side = ImageRequest.Side.FRONT_AND_BACK
            } else if (!hasFront && hasBack) {
                side = ImageRequest.Side.BACK
            }
            val capture = ImageRequest.FileCapture(
                files,
                side,
                capturedState.idConfig.key,
                ImageRequest.CaptureMethod.MANUAL,
            )
            // Passing false for keepCurrent stores the current state's own back state as the next
            // back state.
            pushNextRenderState(
                capturedState,
                stateManager.workflowContext,
                props,
                capture,
                capturedState.idConfig,
                stateManager.videoCaptureHelper,
                cameraProperties,
                false,
            )
        }
    }
    onComplete.invoke()
    fragment.clearCameraViews()
    fragment.lastRendering = pendingRendering
}
