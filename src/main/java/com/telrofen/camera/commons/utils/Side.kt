package com.telrofen.camera.commons.utils

/**
 * The side of a document the analyzer saw in a frame.
 */
enum class Side {
    FRONT,
    BACK,
}
