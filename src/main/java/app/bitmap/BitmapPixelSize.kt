/*
 * Maps a bitmap's pixel format to its size in bytes: ARGB_8888 gives 4, ALPHA_8 gives 1, and any
 * other config throws IllegalArgumentException.
 */
package app.bitmap

import android.graphics.Bitmap

object BitmapPixelSize {
    fun bytesPerPixel(bmp: Bitmap): Int { // Check for unsupported bitmap configuration
        val bytesPerPixel: Int = when (bmp.config) {
            Bitmap.Config.ARGB_8888 -> 4
            Bitmap.Config.ALPHA_8 -> 1
            else -> {
                throw IllegalArgumentException("RenderScript Toolkit. Only ARGB_8888 and ALPHA_8 Bitmap are supported.")
            }
        }
        return bytesPerPixel
    }
}
