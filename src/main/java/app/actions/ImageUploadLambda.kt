/*
 * Takes captured image file paths and camera properties, wraps each path, and resolves the capture
 * side from the current step and a class key from the camera config. It then hands a manual-source
 * image request to the submitter, together with the captured state, session, launcher and
 * callback.
 */
package app.actions

import app.camera2.CameraProperties
import app.ui.lambdas.VideoCaptureModeResolver
import app.connection.CameraConfig
import connection.CameraConfigKeys
import app.connection.CaptureUi
import app.connection.ConnectionState
import app.connection.ContentLoader
import app.connection.ImagePath
import app.connection.ImageRequest
import workflow2.WorkflowContextAdapter

class ImageUploadLambda(
    @JvmField val state: ConnectionState.ConnectedState,
    @JvmField val config: CameraConfig,
    @JvmField val submitter: CaptureSubmitter,
    @JvmField val session: CaptureUi.GovernmentIdStepProps,
    @JvmField val launcher: WorkflowContextAdapter,
    @JvmField val callback: VideoCaptureModeResolver,
) : Function2<List<String>, CameraProperties, Unit> {
    override fun invoke(absolutePaths: List<String>, cameraProperties: CameraProperties) {
        // Path order is kept in the request, and an empty list still produces a request with no
        // images.
        val imagePaths = absolutePaths.map { ImagePath(it) }
        val state = this.state
        val side = ContentLoader.sideOf(state.currentStep.side)
        val idClassKey = CameraConfigKeys.key(config)
        val image = ImageRequest.ImageRequestBuilder(
            imagePaths,
            side,
            idClassKey,
            ImageRequest.ImageSource.MANUAL,
            null,
            null,
        )
        // The images already captured in the state are passed alongside the new request.
        submitter.submit(session, state, launcher, state.capturedImages, callback, cameraProperties, image)
    }
}
