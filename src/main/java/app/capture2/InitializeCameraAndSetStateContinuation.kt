/*
 * Suspending pass-through to the manager's initializeCameraAndSetState.
 */
package app.capture2

import com.jalrador.sdk2.camera.camera2.Camera2Manager

suspend fun initializeCameraAndSetState(
    manager: Camera2Manager
) {
    return manager.initializeCameraAndSetState()
}
