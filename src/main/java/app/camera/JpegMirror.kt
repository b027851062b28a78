/*
 * Flips a JPEG horizontally by decoding it to a bitmap, mirroring it with a matrix and re-encoding
 * it. If decoding or encoding fails, the original bytes come back, so callers always get a usable
 * array.
 */
package app.camera

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.fullstory.FS
import java.io.ByteArrayOutputStream

object JpegMirror {
    fun mirrorJpeg(jpegBytes: ByteArray): ByteArray {
        return try {
            val bitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.size)
            if (bitmap != null) {
                val matrix = Matrix()
                // A scale of -1 on x flips left and right, and createBitmap places the flipped
                // pixels back in the 0..width range.
                matrix.postScale(-1f, 1f)
                val mirroredBitmap = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    matrix,
                    true
                )
                val stream = ByteArrayOutputStream()
                // The result is a freshly encoded JPEG at quality 100, so the input's EXIF tags
                // are not carried over.
                mirroredBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                FS.bitmap_recycle(bitmap)
                FS.bitmap_recycle(mirroredBitmap)
                stream.toByteArray()
            } else {
                // A null bitmap means the bytes could not be decoded, and the input is returned
                // unchanged.
                jpegBytes
            }
        } catch (e: Exception) {
            e.printStackTrace()
            jpegBytes
        }
    }
}
