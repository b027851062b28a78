package com.telrofen.welcome_sdk.data.remote.beans

import androidx.annotation.Keep

/**
 * How an image was taken: by the analysis on its own, or by the user's shutter; the server is told
 * which (the `captureType` of the upload calls).
 */
@Keep
enum class CaptureMode {
    AUTO,
    MANUAL,
}
