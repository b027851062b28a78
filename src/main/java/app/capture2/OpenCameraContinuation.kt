/*
 * Suspending pass-through to manager.openCamera with all three arguments null.
 */
package app.capture2

import com.jalrador.sdk2.camera.camera2.Camera2Manager

suspend fun openCamera(
    manager: Camera2Manager
) = manager.openCamera(null, null, null)
