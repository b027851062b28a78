package com.jalrador.sdk2.camera.camera2

import app.actions4.SwitchAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mode.ErrorReason

/**
 * Opens the camera if needed and creates a capture session on it.
 *
 * When this function returns, the following have been initialized: session, camera device
 *
 * If creating the session fails and [useFallback] is true, it retries once on the main
 * dispatcher with fallback disabled. Otherwise the exception is rethrown.
 */
internal suspend fun Camera2Manager.openCameraBlock(useFallback: Boolean): CameraSession {
    if (cameraDevice == null) {
        // Open the camera if we need to, otherwise proceed
        val deviceId = config.cameraId
        cameraDevice = openCamera(
            cameraManager = cameraManager,
            cameraId = deviceId,
            handler = handler,
        )
    }
    // Fails here if openCamera left cameraDevice null, before any surface or session is created.
    val camera = cameraDevice ?: throw IllegalStateException("Unable to open camera")

    var surfaces = arrayListOf(
        surfaceView.holder.surface, // ensure the first surface in this set is the preview
        imageReader.surface,
    )
    // The recorder surface is added only in Upload mode while uploadStarted is false, so after a
    // fallback sets uploadStarted the retry builds the session without it.
    if (mode == ErrorReason.Upload && !uploadStarted) {
        if (!flowState.isPrepared) {
            // The flag is set before prepare(true), so a retry never prepares again, even if
            // prepare threw.
            flowState.isPrepared = true
            flowState.prepare(true)
        }
        val recorderSurface = flowState.inputSurface ?: flowState.encoder.surface
        surfaces.add(recorderSurface)
    }


    return try {
        cameraSession = CameraSession.createSession(
            config = config,
            cameraCharacteristics = cameraCharacteristics,
            surfaces = surfaces,
            cameraDevice = camera,
            handler = handler,
            blockingBlocksResources = SwitchAction(this, 14),
            dispatcherHolder = dispatcherHolder,
        )

        cameraSession!!
    } catch (e: Exception) {
        logger.logDebugLogEvent("camera", { "createSession error $e" })
        if (!useFallback) {
            throw e
        }

        if (mode == ErrorReason.Upload && hasFallback) {
            uploadStarted = true
        }

        // Reset zoom level if we're falling back
        zoomLevel = 1.0f

        // Reset the ImageReader
        imageReader.close()
        imageReader = createImageReader()

        // The retry passes useFallback = false, so it runs at most once and a second failure is
        // rethrown.
        withContext(Dispatchers.Main) {
            openCameraBlock(useFallback = false)
        }
    }
}
