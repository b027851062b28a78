package com.telrofen.welcome_sdk

import androidx.annotation.Keep

/**
 * Enum used to specify if cameras are face-down (ie on the back of the device),
 * or face-up (ie next to the screen).
 */
@Keep
enum class CameraFacing(val cameraFacing: Int) {

    /**
     * Camera on the face of the device, next to the screen
     */
    FRONT(1),

    /**
     * Camera on the back of the device
     */
    BACK(0)
}
