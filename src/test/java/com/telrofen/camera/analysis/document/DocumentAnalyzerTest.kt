package com.telrofen.camera.analysis.document

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Point
import com.telrofen.recogkit.BarcodeReaderKit
import com.telrofen.recogkit.IdCaptureKit
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * ID capture through the welcome SDK: each camera frame goes through the document checks of
 * the ID analyzer. A classified document that fills the guide without glare becomes a capture
 * candidate cropped to its bounds; one too small, too large or with glare stops the frame with
 * that feedback, and a frame with no document classifies nothing.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentAnalyzerTest {

    /** Reports a landscape document [width] pixels wide at the frame's left edge. */
    private class OneDocument(private val width: Int, private val glare: Float = 0.1f) : IdCaptureKit() {
        override fun captureId(frame: Bitmap) = Result(
            quad = arrayOf(Point(0, 10), Point(width, 10), Point(width, 10 + width * 5 / 8), Point(0, 10 + width * 5 / 8)),
            documentClass = DocumentClass.ID_FRONT, glare = glare, score = 0.8f,
        )
    }

    private fun analyze(kit: IdCaptureKit): DocumentAnalysisEvent {
        // The guide lets the document's longer side be 500 to 900 pixels of the 1000-pixel frame.
        val config = DocumentAnalyzer.Config(documentSizeConstraint = { DocumentAnalyzer.DocumentSizeConstraint(0.5f, 0.9f) })
        val analyzer = DocumentAnalyzer.initOrNull(kit, BarcodeReaderKit(), config)!!
        return analyzer.processBitmap(Bitmap.createBitmap(1000, 700, Bitmap.Config.ARGB_8888))
    }

    @Test
    fun documentFillingTheGuideBecomesACroppedCandidate() {
        val event = analyze(OneDocument(width = 800)) as DocumentAnalysisEvent.CaptureCandidateGenerated
        assertEquals(800 to 500, event.croppedBitmap.width to event.croppedBitmap.height)
        assertEquals(DocumentType.FRONT_ID, event.captureInfo.documentType)
        assertEquals(false, event.captureInfo.isVertical)
        assertEquals(800, event.captureInfo.sizePixels)
    }

    @Test
    fun misplacedOrGlaringDocumentStopsTheFrameWithItsFeedback() {
        assertTrue(analyze(OneDocument(width = 400)) is DocumentAnalysisEvent.NotAligned.TooSmall)
        assertTrue(analyze(OneDocument(width = 950)) is DocumentAnalysisEvent.NotAligned.TooLarge)
        // The size bounds are inclusive.
        assertTrue(analyze(OneDocument(width = 900)) is DocumentAnalysisEvent.CaptureCandidateGenerated)
        assertTrue(analyze(OneDocument(width = 800, glare = 0.5f)) is DocumentAnalysisEvent.Glare)
        val nothing = analyze(IdCaptureKit()) as DocumentAnalysisEvent.IdTypeExtracted
        assertNull(nothing.idType)
        assertEquals(false, nothing.isClassified)
    }
}
