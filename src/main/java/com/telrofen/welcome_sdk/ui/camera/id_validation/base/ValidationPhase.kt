package com.telrofen.welcome_sdk.ui.camera.id_validation.base

import androidx.annotation.Keep

/**
 * The scan the ID validation is in.
 */
@Keep
enum class ValidationPhase {
    SCAN_ID_FRONT,
    SCAN_ID_BACK,
    SCAN_PASSPORT
}
