/*
 * Picks the barcode quad with the greatest signed shoelace area by copying the map's values to an
 * array, sorting it largest-area first and returning the head.
 */
package com.telrofen.recogkit

import java.util.Arrays
import java.util.HashMap

object BarcodeUtils {
    // Orders quads by descending area
    private object QuadAreaComparator : (IdCaptureKit.BarcodeQuad, IdCaptureKit.BarcodeQuad) -> Int {
        override fun invoke(bq1: IdCaptureKit.BarcodeQuad, bq2: IdCaptureKit.BarcodeQuad): Int {
            return QuadUtils.getQuadArea(bq2.quad) - QuadUtils.getQuadArea(bq1.quad)
        }
    }

    /**
     * Returns the barcode whose quad has the largest area.
     */
    @JvmStatic
    fun getMostProminentBarcode(barcodes: HashMap<String, IdCaptureKit.BarcodeQuad>):
            IdCaptureKit.BarcodeQuad {
        val quadsArray = barcodes.values.toTypedArray()
        Arrays.sort(quadsArray, QuadAreaComparator)
        // An empty map leaves the array empty, so this index throws.
        return quadsArray[0]
    }
}
