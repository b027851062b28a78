package com.telrofen.welcome_sdk

import androidx.annotation.Keep

/**
 * The SDK screen a user is on, reported with events.
 */
@Keep
enum class ScreenName {
    PREPARE_LIBS,
    FAKE_PERMISSION,
    ID_TYPE_CHOOSER,
    ID_CAPTURE_TUTORIAL,
    PASSPORT_CAPTURE_TUTORIAL,
    FRONT_ID_CAMERA_CAPTURE,
    PASSPORT_CAMERA_CAPTURE,
    ID_PROCESS,
    SELFIE_CAPTURE_TUTORIAL,
    SELFIE_CAMERA_CAPTURE,
    SELFIE_SCAN_SCREEN,
    VIDEO_SELFIE_TUTORIAL,
    ACCEPT_VIDEO_SELFIE,
    AES_PRESIGN,
    FACE_MATCH
}
