/*
 * Defines the camera operations a screen drives: prepare, show and pause the preview, toggle the
 * torch, capture photos or videos as files, and observe state.
 */
package app.camera2

import android.view.View
import kotlinx.coroutines.flow.StateFlow
import java.io.File

internal interface CameraController {

    val cameraState: StateFlow<CameraState>

    val settings: CameraSettings

    fun prepare()

    fun getPreviewView(): View

    fun setPaused(paused: Boolean)

    fun isRunning(): Boolean

    fun enableTorch(enabled: Boolean)

    suspend fun takePicture(): Result<File>

    suspend fun recordVideo(): Result<File>

    fun stopPreview()

    suspend fun awaitReady(): Result<Boolean>

    fun destroy()
}
