package com.telrofen.camera.analysis.document

import android.graphics.Rect
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType

/**
 * What the document analysis found in one frame; each analysis step fills in its part
 * (DocumentState.updateCaptureInfo). A field stays null until its step has run.
 */
data class CaptureInfo(
    val documentType: DocumentType = DocumentType.NONE,
    val isVertical: Boolean? = null,
    val glare: Float? = null,
    val approximatedRect: Rect? = null,
    val sizePixelsMin: Int? = null,
    val sizePixelsMax: Int? = null,
    val sizePixels: Int? = null,
    /** How good the frame is as a capture, 0 to 1; set on capture candidates. */
    val score: Float? = null,
)
