package com.telrofen.welcome_sdk.ui.camera.id_validation.base

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.modules.IdScan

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
    ADDRESS_STATEMENT;

    /** The ID type whose capture frame fits this document: a passport's, else an ID card's. */
    fun toIdType(): IdScan.IdType = if (this == PASSPORT) IdScan.IdType.PASSPORT else IdScan.IdType.ID
}
