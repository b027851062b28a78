package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase

/**
 * Every type other than BACK_ID or PASSPORT maps to the front-ID phase.
 */
internal fun DocumentType.toValidationPhase() = when (this) {
    DocumentType.BACK_ID -> ValidationPhase.SCAN_ID_BACK
    DocumentType.PASSPORT -> ValidationPhase.SCAN_PASSPORT
    else -> ValidationPhase.SCAN_ID_FRONT
}
