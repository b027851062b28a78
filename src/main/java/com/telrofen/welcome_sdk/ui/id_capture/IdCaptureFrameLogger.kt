package com.telrofen.welcome_sdk.ui.id_capture

import com.telrofen.camera.analysis.document.CaptureInfo
import com.telrofen.camera.analysis.document.DocumentAnalysisEvent
import com.telrofen.welcome_sdk.data.IncodeWelcomeRepository
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import timber.log.Timber

/**
 * Keeps a log of the analysed frames behind each capture (what the analysis saw and which event
 * it ended with) and writes it out when a capture is final.
 */
internal class IdCaptureFrameLogger(
    private val incodeWelcomeRepository: IncodeWelcomeRepository,
    private val idScan: IdScan,
) {
    private val frameLogs = mutableListOf<String>()

    /**
     * Adds the frame's log; when [send] is set, the log gathered so far is written out and
     * cleared.
     */
    fun addFrameLogAndSendConditionally(
        documentType: DocumentType,
        captureInfo: CaptureInfo,
        event: DocumentAnalysisEvent,
        send: Boolean,
    ) {
        val entries = synchronized(frameLogs) {
            frameLogs.add("$documentType ${event.description} $captureInfo")
            if (!send) return
            frameLogs.toList().also { frameLogs.clear() }
        }
        Timber.d("ID capture frames (${idScan.idCategory}): ${entries.joinToString(" | ")}")
    }
}
