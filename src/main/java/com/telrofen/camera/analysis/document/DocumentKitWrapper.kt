package com.telrofen.camera.analysis.document

import android.graphics.Bitmap
import android.graphics.Point
import androidx.annotation.Keep
import com.telrofen.recogkit.BarcodeReaderKit
import com.telrofen.recogkit.IdCaptureKit

/**
 * This class is intended to be a facade for RecogKit, used for document analysis only.
 */
@Keep
internal class DocumentKitWrapper(
    private val idCapture: IdCaptureKit,
    private val barcodeReader: BarcodeReaderKit
) {
    fun detectId(frame: Bitmap): IdCaptureKit.Result = idCapture.captureId(frame)

    /**
     * Always asks for PDF417 only; quad entries may be null.
     */
    fun readBarcode(bitmap: Bitmap, quad: Array<Point?>): BarcodeReaderKit.Barcode =
        barcodeReader.read(bitmap, quad, "PDF417", true)
}
