package com.telrofen.camera.analysis.document

import android.graphics.Bitmap
import android.graphics.Rect
import com.telrofen.camera.analysis.Analyzer
import com.telrofen.camera.analysis.FrameAnalyzer
import com.telrofen.camera.commons.utils.Side
import com.telrofen.recogkit.BarcodeReaderKit
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_sdk.modules.IdScan
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import document.analysis.GlareAnalyzer
import document.analysis.OrientationAnalyzer
import document.analysis.SizeConstraintAnalyzer
import timber.log.Timber

/**
 * The ID camera's frame analysis: the detector finds the document in the frame, then the checks
 * run in order (orientation, size in the guide, glare). The first check that stops decides the
 * frame's event; a document that passes them all becomes a capture candidate, cropped to its
 * bounds and carrying its class (NONE when the detector could not tell the side; the capture
 * screen decides whether such a candidate may be taken). A document the detector classified is
 * also reported as such (IdTypeExtracted) before the frame's event, which the capture screen
 * reads to warn of a wrong side or to switch to a passport.
 */
class DocumentAnalyzer internal constructor(
    private val kits: DocumentKitWrapper,
    private val config: Config,
) : FrameAnalyzer<DocumentAnalysisEvent> {

    /**
     * The analysis settings: [debug] logs each check's findings; [documentSizeConstraint] is read
     * on every frame, so a changed guide applies from the next one.
     */
    class Config(
        val debug: Boolean = false,
        val documentSizeConstraint: () -> DocumentSizeConstraint = { DocumentSizeConstraint() },
    )

    /**
     * How wide the document's longer side may be, as shares of the frame's width (times
     * [multiplier]), and the guide's aspect ratio.
     */
    data class DocumentSizeConstraint(
        val minWidth: Float = 0.73f,
        val maxWidth: Float = 0.98f,
        val aspectRatio: Float = 1f,
        val multiplier: Float = 1f,
    )

    private val checks: List<Analyzer<DocumentState, DocumentAnalysisEvent>> = listOf(
        OrientationAnalyzer(),
        SizeConstraintAnalyzer(config.documentSizeConstraint),
        GlareAnalyzer(),
    )

    override fun processBitmap(bitmap: Bitmap): DocumentAnalysisEvent = processFrame(bitmap).last()

    override fun processFrame(bitmap: Bitmap): List<DocumentAnalysisEvent> {
        val event = analyze(bitmap)
        val info = (event as? DocumentAnalysisEvent.CaptureCandidateGenerated)?.captureInfo
            ?: (event as? DocumentAnalysisEvent.Glare)?.captureInfo
            ?: (event as? DocumentAnalysisEvent.NotAligned)?.captureInfo
            ?: return listOf(event)
        val classified = when (info.documentType) {
            DocumentType.FRONT_ID -> DocumentAnalysisEvent.IdTypeExtracted(info, IdScan.IdType.ID, Side.FRONT)
            DocumentType.BACK_ID -> DocumentAnalysisEvent.IdTypeExtracted(info, IdScan.IdType.ID, Side.BACK)
            DocumentType.PASSPORT -> DocumentAnalysisEvent.IdTypeExtracted(info, IdScan.IdType.PASSPORT, null)
            else -> return listOf(event)
        }
        return listOf(classified, event)
    }

    private fun analyze(bitmap: Bitmap): DocumentAnalysisEvent {
        val state = DocumentState(config, bitmap)
        val found = kits.detectId(bitmap)
        val quad = found.quad
        if (quad.isNullOrEmpty()) {
            return DocumentAnalysisEvent.IdTypeExtracted(state.captureInfo, null, null)
        }
        val bounds = Rect(quad.minOf { it.x }, quad.minOf { it.y }, quad.maxOf { it.x }, quad.maxOf { it.y })
        val documentType = when (found.documentClass) {
            IdCaptureKit.DocumentClass.ID_FRONT -> DocumentType.FRONT_ID
            IdCaptureKit.DocumentClass.ID_BACK -> DocumentType.BACK_ID
            IdCaptureKit.DocumentClass.PASSPORT -> DocumentType.PASSPORT
            IdCaptureKit.DocumentClass.NONE -> DocumentType.NONE
        }
        state.updateCaptureInfo {
            copy(
                documentType = documentType,
                isVertical = bounds.height() > bounds.width(),
                glare = found.glare,
                approximatedRect = bounds,
                score = found.score,
            )
        }
        val log: (String) -> Unit = if (config.debug) { line -> Timber.d(line) } else { _ -> }
        for (check in checks) {
            val result = check.analyze(state, log)
            if (result is Analyzer.Result.Stop) return result.event
        }
        val crop = bounds.intersectOrNull(bitmap)
            ?: return DocumentAnalysisEvent.BoundsDetected(state.captureInfo)
        val cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height())
        return DocumentAnalysisEvent.CaptureCandidateGenerated(bitmap, cropped, state.captureInfo)
    }

    private fun Rect.intersectOrNull(bitmap: Bitmap): Rect? {
        val clipped = Rect(this)
        return if (clipped.intersect(0, 0, bitmap.width, bitmap.height) && !clipped.isEmpty) clipped else null
    }

    companion object {
        /** The analyzer of the ID stream, or null when a kit it needs is missing. */
        @JvmStatic
        fun initOrNull(
            idCaptureKit: IdCaptureKit?,
            barcodeAnalyzer: BarcodeReaderKit?,
            config: Config,
        ): DocumentAnalyzer? = DocumentAnalyzer(
            DocumentKitWrapper(idCaptureKit ?: return null, barcodeAnalyzer ?: return null),
            config,
        )
    }
}
