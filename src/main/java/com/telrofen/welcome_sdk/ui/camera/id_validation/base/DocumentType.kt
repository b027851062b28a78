package com.telrofen.welcome_sdk.ui.camera.id_validation.base

import androidx.annotation.Keep

/**
 * What a capture holds: a side of an ID, a passport, or another document.
 */
@Keep
enum class DocumentType {
    NONE,
    FRONT_ID,
    BACK_ID,
    PASSPORT,
    DIGITAL_ID,
    INVOICE,
    MEDICAL_DOC,
    ADDRESS_STATEMENT
}
