/*
 * Waits for the camera's first state other than NotInitialized and reacts to it once. If the state
 * is Initialized and the preview use case binds, it runs PreviewReadyAction on the main
 * dispatcher. If the state is Error, it closes the activity and reports the exception.
 */
package com.telrofen.welcome_sdk.ui.camera

import com.telrofen.camera.IncodeCamera
import com.telrofen.camera.IncodeCameraState
import com.telrofen.camera.analysis.AnalysisResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

internal class CameraStateObserver(
    private val camera: IncodeCamera<AnalysisResult>,
    private val activity: CameraXActivity
) {

    suspend fun runObserver(scope: CoroutineScope) {

        val state = camera.cameraState

        val flow = CameraStateFlowWrapper(state)

        // Waits for the first state other than NotInitialized
        when (val result = flow.first()) {
            is IncodeCameraState.Initialized -> {
                // When the binding returns false, nothing further happens for this camera.
                if (activity.awaitPreviewUseCaseBinding()) {
                    val action = PreviewReadyAction(activity, camera)
                    withContext(Dispatchers.Main) {
                        action.runPreview()
                    }
                }
            }
            is IncodeCameraState.Error -> {
                activity.closeAndReportError(result.exception)
            }
            else -> Unit
        }
    }
}
