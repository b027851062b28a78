/*
 * Runs the activity's camera-ready steps in a fixed order: it proceeds with the ready camera and
 * use cases, then shows the views with the camera's previewView, then signals that the camera
 * source was created.
 */
package com.telrofen.welcome_sdk.ui.camera

import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.analysis.AnalysisResult

internal class PreviewReadyAction(
    private val activity: CameraXActivity,
    private val camera: IncodeCamera<AnalysisResult>
) {

    suspend fun runPreview() {
        activity.proceedAfterCameraAndUseCasesBeingReady(camera)
        activity.showsViewsAfterCameraIsReady(camera.previewView)
        activity.onCameraSourceCreated()
    }
}
