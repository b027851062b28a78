// A stand-in for the recogkit native image-processing engine (not served): the one call the ID
// capture makes, computed in plain Kotlin.
package com.telrofen.recogkit

import android.graphics.Bitmap
import android.graphics.Color

object ImageProcessingKit {

    /**
     * Mean brightness (0 dark to 1 bright) of the middle third of the image in each direction.
     */
    @JvmStatic
    fun getCenterBrightnessLevel(bitmap: Bitmap): Float {
        val left = bitmap.width / 3
        val top = bitmap.height / 3
        val width = maxOf(1, bitmap.width - 2 * left)
        val height = maxOf(1, bitmap.height - 2 * top)
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, left, top, width, height)
        var sum = 0.0
        for (pixel in pixels) {
            sum += (0.299 * Color.red(pixel) + 0.587 * Color.green(pixel) + 0.114 * Color.blue(pixel)) / 255.0
        }
        return (sum / pixels.size).toFloat()
    }
}
