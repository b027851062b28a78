/*
 * Adapts CameraXVideoCapturer.onCameraFrame into a one-argument function, so each ImageProxy
 * passed in goes straight to the capturer.
 */
package com.telrofen.welcome_sdk.ui.camera

import androidx.camera.core.ImageProxy

internal class CameraFrameForwarder(private val receiver: CameraXVideoCapturer) : Function1<ImageProxy, Unit> {

    override fun invoke(imageProxy: ImageProxy) {
        receiver.onCameraFrame(imageProxy)
    }
}
