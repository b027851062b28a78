/*
 * Suspending pass-through to the manager's requestImageCapture.
 */
package app.capture2

import com.jalrador.sdk2.camera.camera2.Camera2Manager

suspend fun requestImageCapture(
    manager: Camera2Manager
) = manager.requestImageCapture()
