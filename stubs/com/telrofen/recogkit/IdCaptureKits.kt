// A stand-in for the recogkit native document engine (not served): the ID detector and the barcode
// reader that the ID capture's analysis calls. Without the engine the detector finds no document
// and the reader reads no barcode. Each kit is open so that a caller may supply one that answers.
package com.telrofen.recogkit

import android.graphics.Bitmap
import android.graphics.Point

open class IdCaptureKit {

    /** What the detector saw in a frame. */
    enum class DocumentClass { NONE, ID_FRONT, ID_BACK, PASSPORT }

    /**
     * The document's corners in the frame (null when no document was found), its class, its glare
     * (0 to 1) and how good the frame is as a capture (0 to 1).
     */
    class Result(
        @JvmField val quad: Array<Point>? = null,
        @JvmField val documentClass: DocumentClass = DocumentClass.NONE,
        @JvmField val glare: Float = 0f,
        @JvmField val score: Float = 0f,
    )

    /** A barcode's corners in the frame. */
    class BarcodeQuad(@JvmField val quad: Array<Point>)

    open fun captureId(frame: Bitmap): Result = Result()
}

open class BarcodeReaderKit(modelPath: String? = null) {

    /** A read barcode's text; null when none was read. */
    class Barcode(@JvmField val text: String? = null)

    open fun read(bitmap: Bitmap, quad: Array<Point?>, format: String, tryHarder: Boolean): Barcode = Barcode()
}
