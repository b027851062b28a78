package com.telrofen.welcome_sdk.ui.id_capture.event

/**
 * The record-audio permission as the capture screen asked for it.
 */
enum class RecordAudioPermissionState {
    NOT_REQUESTED,
    REQUESTED,
    GRANTED,
    DENIED,
}
