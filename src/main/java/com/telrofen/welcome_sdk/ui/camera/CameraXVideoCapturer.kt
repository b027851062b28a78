package com.telrofen.welcome_sdk.ui.camera

import androidx.camera.core.ImageProxy
import com.telrofen.camera.IncodeCameraState

/**
 * Hands the camera's frames to the video stream: the latest frame's size and format are kept for
 * the stream to read.
 */
class CameraXVideoCapturer(
    private val cameraInitState: IncodeCameraState.Initialized,
    private val analyzerFormat: Int,
) {
    @Volatile
    var frameCount: Long = 0
        private set

    fun onCameraFrame(image: ImageProxy) {
        if (image.format == analyzerFormat) frameCount++
    }
}
