/*
 * Starts preview by running the manager's initializeCameraAndSetState.
 */
package app.capture2

import com.jalrador.sdk2.camera.camera2.Camera2Manager

suspend fun startPreview(
    manager: Camera2Manager
) {
    manager.initializeCameraAndSetState()
}
