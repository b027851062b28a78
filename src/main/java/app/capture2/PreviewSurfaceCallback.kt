/*
 * Ties the camera to the lifetime of the preview surface. On creation it marks the surface
 * available and sizes the preview view from the configured preview size and orientation. It then
 * initializes the camera. On destruction it marks the surface unavailable and releases the camera
 * on the Default dispatcher.
 */
package app.capture2

import android.view.SurfaceHolder
import com.jalrador.sdk2.camera.camera2.Camera2Manager
import com.jalrador.sdk2.camera.camera2.ReleaseCameraBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PreviewSurfaceCallback(private val manager: Camera2Manager) : SurfaceHolder.Callback {

    override fun surfaceCreated(holder: SurfaceHolder) {
        manager.isSurfaceAvailable = true
        manager.previewView.setCameraPreviewSize(
            manager.cameraConfig.previewSize.width,
            manager.cameraConfig.previewSize.height,
            manager.previewOrientation
        )
        // Posting defers the launch to the view's message queue, so initialization starts after
        // this callback has returned.
        manager.previewView.post {
            manager.coroutineScope.launch {
                previewCreated(manager)
            }
        }
    }

    override fun surfaceChanged(
        holder: SurfaceHolder,
        format: Int,
        width: Int,
        height: Int
    ) {
        // Do nothing.
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        manager.isSurfaceAvailable = false
        // The release is launched, not awaited, so surfaceDestroyed returns before the camera is
        // released.
        manager.coroutineScope.launch {
            previewDestroyed(manager)
        }
    }

    private suspend fun previewCreated(
        manager: Camera2Manager
    ) {
        manager.initializeCameraAndSetState()
    }

    private suspend fun previewDestroyed(
        manager: Camera2Manager
    ) {
        withContext(
            Dispatchers.Default,
            ReleaseCameraBlock(manager, null)
        )
    }
}
