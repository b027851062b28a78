package com.jalrador.sdk2.camera.camera2

import kotlinx.coroutines.cancel

/**
 * Releases the camera resources in order: the recorders, the ImageReader,
 * the CameraSession and the Camera device.
 *
 * Does nothing if the camera is already closed.
 */
internal suspend fun Camera2Manager.releaseCameraBlock() {
    if (state.value == Camera2Manager.CameraState.Closed) {
        // Nothing to do
        return
    }

    // Set before any release step, so a repeated call returns at the check above.
    state.value = Camera2Manager.CameraState.Closed

    surfaceView.holder.removeCallback(surfaceCallback)

    // Waits on cameraLock for at most 2_000 before tearing down.
    cameraLock.block(2_000)

    flowState.release()

    synchronized(recorder.lock) {
        recorder.stopRecording(true)
    }

    imageReader.close()

    cameraSession?.scope?.cancel()
    cameraSession = null

    cameraDevice?.close()
    cameraDevice = null

    sessionResources.release()
    scope.cancel()
}
