/*
 * Flips the torch from its current state and returns the enable future without waiting for it.
 */
package com.telrofen.camera

import com.google.common.util.concurrent.ListenableFuture
import com.telrofen.camera.IncodeCamera.InstanceHolder

internal object IncodeCameraToggleTorch : Function1<InstanceHolder, ListenableFuture<Void>> {
    override operator fun invoke(value: InstanceHolder): ListenableFuture<Void> {
        val torchState = value.cameraInfo.torchState.value
        // Only a published state equal to 1 turns the torch off; null or any other value turns it
        // on.
        return if (torchState != null && torchState == 1) {
            value.cameraControl.enableTorch(false)
        } else {
            value.cameraControl.enableTorch(true)
        }
    }
}
