package com.telrofen.welcome_sdk.data.remote.beans

/**
 * Capture metadata sent with an upload: the sizes the capture screens fill in.
 */
class IdMetadata {
    /** The camera preview's resolution, in pixels. */
    data class Resolution(val width: Int, val height: Int)

    /** A captured image's size, in pixels. */
    data class ImageSize(val width: Int, val height: Int)
}
