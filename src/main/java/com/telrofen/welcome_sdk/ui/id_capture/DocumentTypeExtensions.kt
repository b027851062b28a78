/*
 * Translates capture document types into scan validation phases and derives a document type from
 * the analyzer's classification events.
 */
package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.camera.commons.utils.Side
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.ValidationPhase

/**
 * NONE has no phase of its own and falls through to SCAN_ID_FRONT, like FRONT_ID.
 */
internal fun DocumentType.toValidationPhase() = when (this) {
    DocumentType.BACK_ID -> ValidationPhase.SCAN_ID_BACK
    DocumentType.PASSPORT -> ValidationPhase.SCAN_PASSPORT
    else -> ValidationPhase.SCAN_ID_FRONT
}

/**
 * The document a classification names: a passport page, else the side seen; NONE when the
 * classifier saw neither.
 */
internal val DocumentAnalysisEvent.IdTypeExtracted.documentType: DocumentType
    get() = when {
        // The passport check runs before the side checks, so a passport classification wins
        // whatever side is reported.
        idType == IdScan.IdType.PASSPORT -> DocumentType.PASSPORT
        side == Side.FRONT -> DocumentType.FRONT_ID
        side == Side.BACK -> DocumentType.BACK_ID
        else -> DocumentType.NONE
    }
