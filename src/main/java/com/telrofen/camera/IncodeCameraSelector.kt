/*
 * Maps the chosen facing to CameraX's default front or back camera; the facing alone also goes to
 * IncodeCamera's frame device.
 */
package com.telrofen.camera

import androidx.camera.core.CameraSelector

/**
 * Which of the device's cameras IncodeCamera opens.
 */
class IncodeCameraSelector(val facing: Facing) {

    enum class Facing {
        FRONT,
        BACK,
    }

    fun toCameraSelector(): CameraSelector = when (facing) {
        Facing.FRONT -> CameraSelector.DEFAULT_FRONT_CAMERA
        Facing.BACK -> CameraSelector.DEFAULT_BACK_CAMERA
    }
}
