/*
 * Opens the camera on the main thread through OpenCameraBlock, then starts the returned session if
 * there is one. When a session exists and shouldLogExifFlowAtDebug is set, a debug log and a
 * VideoCaptureFallback event come before the start. A null session does nothing further.
 */
package app.capture2

import app.capture.VideoCaptureFallback
import app.logging.CameraLogMessage
import com.jalrador.sdk2.camera.camera2.Camera2Manager
import com.jalrador.sdk2.camera.camera2.OpenCameraBlock
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun initializeCamera(
    manager: Camera2Manager
) {
    val session = withContext(
        Dispatchers.Main,
        OpenCameraBlock(manager, true, null)
    )
    if (session != null && manager.shouldLogExifFlowAtDebug) {
        manager.trackingEventsLogger.logDebugLogEvent(
            "camera",
            CameraLogMessage(11)
        )
        manager.cameraEventListener.onEvent(VideoCaptureFallback.instance)
    }
    session?.start()
}
