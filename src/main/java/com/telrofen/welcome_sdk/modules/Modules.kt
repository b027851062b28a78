package com.telrofen.welcome_sdk.modules

import androidx.annotation.Keep

/**
 * The steps an onboarding flow can hold; UNDEFINED where a screen belongs to no module.
 */
@Keep
enum class Modules {
    UNDEFINED,
    ID,
    PROCESS_ID,
    DOCUMENT_CAPTURE,
    SELFIE,
    FACE_MATCH,
    COMBINED_CONSENT,
    VIDEO_ONBOARDING,
    ACCEPT_VIDEO_SELFIE
}
