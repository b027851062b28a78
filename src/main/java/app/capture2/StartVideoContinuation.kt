/*
 * Suspending pass-through to the manager's startVideo.
 */
package app.capture2

import com.jalrador.sdk2.camera.camera2.Camera2Manager

suspend fun startVideo(
    manager: Camera2Manager
) = manager.startVideo()
