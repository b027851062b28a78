// A stand-in for the recogkit native document engine (not served): the ID detector and the barcode
// reader that the ID capture's analysis calls. The detector does plain image work in place of the
// engine's models: the document is what stands out from the frame's border, a passport page is
// squarer than an ID card (ID-3 against ID-1), an ID's front carries the holder's photo (a dark
// block in its left third) and its back the barcode (stripes across its lower part), and glare is
// the share of the document burnt out to white. The reader reads no barcode. Each kit is open so
// that a caller may supply one that answers.
package com.telrofen.recogkit

import android.graphics.Bitmap
import android.graphics.Color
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

    open fun captureId(frame: Bitmap): Result {
        val width = frame.width
        val height = frame.height
        if (width < 8 || height < 8) return Result()
        val pixels = IntArray(width * height)
        frame.getPixels(pixels, 0, width, 0, 0, width, height)
        fun lum(x: Int, y: Int) = pixels[y * width + x].let { (0.299 * Color.red(it) + 0.587 * Color.green(it) + 0.114 * Color.blue(it)) / 255.0 }
        val border = (0 until width).flatMap { listOf(lum(it, 0), lum(it, height - 1)) } + (0 until height).flatMap { listOf(lum(0, it), lum(width - 1, it)) }
        val background = border.average()
        var left = width
        var top = height
        var right = -1
        var bottom = -1
        for (y in 0 until height) for (x in 0 until width) {
            if (Math.abs(lum(x, y) - background) > 0.25) {
                left = minOf(left, x); right = maxOf(right, x); top = minOf(top, y); bottom = maxOf(bottom, y)
            }
        }
        val docWidth = right - left + 1
        val docHeight = bottom - top + 1
        if (right < 0 || docWidth * docHeight < width * height / 100) return Result()
        val quad = arrayOf(Point(left, top), Point(right, top), Point(right, bottom), Point(left, bottom))
        var burnt = 0
        for (y in top..bottom) for (x in left..right) if (lum(x, y) >= 0.98) burnt++
        val glare = burnt.toFloat() / (docWidth * docHeight)
        val long = maxOf(docWidth, docHeight).toFloat()
        val short = minOf(docWidth, docHeight).toFloat()
        val documentClass = when {
            long / short < 1.5f -> DocumentClass.PASSPORT
            else -> {
                // The card's own axes, whichever way it is held.
                val horizontal = docWidth >= docHeight
                fun at(along: Double, across: Double) =
                    if (horizontal) lum(left + (along * (docWidth - 1)).toInt(), top + (across * (docHeight - 1)).toInt())
                    else lum(left + (across * (docWidth - 1)).toInt(), top + (along * (docHeight - 1)).toInt())
                val photo = (1..9).flatMap { i -> (1..9).map { j -> at(0.05 + 0.25 * i / 10, 0.25 + 0.5 * j / 10) } }.average()
                val stripes = (0..199).map { at(0.05 + 0.9 * it / 199, 0.8) > 0.5 }.zipWithNext().count { (a, b) -> a != b }
                when {
                    photo < 0.5 -> DocumentClass.ID_FRONT
                    stripes >= 8 -> DocumentClass.ID_BACK
                    else -> DocumentClass.NONE
                }
            }
        }
        return Result(quad, documentClass, glare, 1f - glare)
    }
}

open class BarcodeReaderKit(modelPath: String? = null) {

    /** A read barcode's text; null when none was read. */
    class Barcode(@JvmField val text: String? = null)

    open fun read(bitmap: Bitmap, quad: Array<Point?>, format: String, tryHarder: Boolean): Barcode = Barcode()
}
