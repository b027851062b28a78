package com.telrofen.welcome_sdk

import com.telrofen.welcome_sdk.results.DocumentValidationResult

/**
 * Pairs the document validation result with its OCR data so the
 * document validation handler receives both.
 */
class DocumentOcrPairer :
    (DocumentValidationResult, IncodeWelcome.OCRData) -> Pair<DocumentValidationResult, IncodeWelcome.OCRData> {

    /**
     * Order matters: DocumentValidationHandler reads the result from first and the OCR data from
     * second.
     */
    override fun invoke(
        result: DocumentValidationResult,
        data: IncodeWelcome.OCRData
    ): Pair<DocumentValidationResult, IncodeWelcome.OCRData> {
        return Pair(result, data)
    }

    companion object {
        @JvmField
        val INSTANCE = DocumentOcrPairer()
    }
}
