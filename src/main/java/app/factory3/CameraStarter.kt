/*
 * Starts the selfie camera preview for a camera screen. It maps the screen's facing setting to a
 * preview facing, then hands the runner's camera the camera view, overlay state, mirroring flag
 * and an IndexedCallback built from the screen.
 */
package app.factory3

import app.resolvers.IndexedCallback
import camera.CameraPreview
import app.camera2.CameraProperties
import camera.FlowController
import com.jalrador.sdk2.inquiry.selfie.SelfieWorkflow

class CameraStarter(
    val state: CameraScreenRunner,
    val screen: SelfieWorkflow.Screen.CameraScreen,
    val mirrored: Boolean
) : FlowController {
    override fun startCamera() {
        state.camera.startPreview(
            state.screenView.getCameraView(),
            when (screen.y) {
                CameraProperties.FormStateBuilder.User -> CameraPreview.Facing.FRONT
                CameraProperties.FormStateBuilder.Environment -> CameraPreview.Facing.BACK
                CameraProperties.FormStateBuilder.Unknown -> CameraPreview.Facing.EXTERNAL
            },
            state.overlayState,
            mirrored,
            IndexedCallback(screen, 19)
        )
    }
}
