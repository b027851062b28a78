package com.telrofen.welcome_sdk.data

/**
 * Events of a module that are recorded for the session; [value] is the name they are stored under.
 */
enum class Event {
    START_SELFIE,
    TUTORIAL_SELFIE,
    SELFIE_UPLOAD_PROGRESS,
    SELFIE_UPLOAD_SUCCEEDED,
    SELFIE_ATTEMPT_FAILED,
    SWITCH_TO_MANUAL_CAPTURE_SELFIE,
    SWITCH_TO_MANUAL_CAPTURE_FRONT_ID,
    SWITCH_TO_MANUAL_CAPTURE_BACK_ID,
    USER_CANCELLED,
    ERROR;

    val value: String get() = name
}
