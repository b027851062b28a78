// A stand-in for the recogkit native image-processing engine (not served): the calls the ID
// capture and the selfie analysis make, computed in plain Kotlin.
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

    /**
     * Mean absolute Laplacian of the grey levels (0 to 1), inverted: 1 for a flat image, lower the
     * more sharp edges it has.
     */
    @JvmStatic
    fun getBlurrinessLevel(bitmap: Bitmap): Float {
        val width = bitmap.width
        val height = bitmap.height
        if (width < 3 || height < 3) return 1f
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        val grey = FloatArray(pixels.size) { i ->
            ((0.299 * Color.red(pixels[i]) + 0.587 * Color.green(pixels[i]) + 0.114 * Color.blue(pixels[i])) / 255.0).toFloat()
        }
        var sum = 0.0
        for (y in 1 until height - 1) {
            for (x in 1 until width - 1) {
                val i = y * width + x
                sum += Math.abs(grey[i - 1] + grey[i + 1] + grey[i - width] + grey[i + width] - 4 * grey[i])
            }
        }
        val edges = sum / ((width - 2) * (height - 2))
        return (1.0 - minOf(1.0, edges)).toFloat()
    }
}
