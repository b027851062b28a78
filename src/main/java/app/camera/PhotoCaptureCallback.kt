/*
 * Receives a captured frame, copies out its JPEG bytes, and rotates and mirrors them based on the
 * EXIF orientation tag and the mirrored flag. The resulting bytes are stored in the view model
 * state and then passed to the callback. On failure, the capturing flag is cleared, null goes to
 * the callback and an ErrorEvent is tracked.
 */
package app.camera

import analytics.ErrorEvent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import com.fullstory.FS
import androidx.exifinterface.media.ExifInterface as a_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class PhotoCaptureCallback(
    private val mirrored: Boolean,
    private val viewModel: CameraViewModel,
    private val callback: (ByteArray?) -> Unit,
) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        // Plane 0 of a JPEG capture holds the whole encoded file, so its remaining bytes are the
        // JPEG.
        val buffer = image.planes[0].buffer
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)

        val processedBytes = try {
            // Reads the EXIF orientation tag
            val exifOrientation = ByteArrayInputStream(bytes).use { inputStream ->
                a_2(inputStream).getAttributeInt(
                    "Orientation", 1
                )
            }
            // A value of 1 means normal and 0 means undefined, so neither needs turning. A value
            // of 6 (ROTATE_90), for example, goes to rotate, which also applies mirroring.
            val wasProcessed = exifOrientation != 0 && exifOrientation != 1
            when {
                wasProcessed -> rotate(bytes, bytes.size, exifOrientation)
                // Mirroring is done alone only when no rotation is needed. A null from rotate
                // (bytes that cannot be decode) falls back to the raw bytes.
                mirrored -> JpegMirror.mirrorJpeg(bytes)
                else -> null
            } ?: bytes
        } catch (e: Exception) {
            e.printStackTrace()
            // Fall back to the original bytes if reading or rotating fails
            bytes
        }

        viewModel.updateState {
            copy(
                showPhotoCapturedView = true,
                isCapturing = false,
                imageData = processedBytes,
            )
        }

        callback(processedBytes)
        // The proxy is closed only after the bytes have been copied, and the copied array stays
        // valid afterwards.
        image.close()
    }

    private fun rotate(bytes: ByteArray, length: Int, exifOrientation: Int): ByteArray? {
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, length) ?: return null
        // Other tag values, such as the flip or transpose codes, get 0 degrees, so only mirroring
        // (if set) changes the image.
        val rotate = when (exifOrientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> 0f
        }

        val matrix = Matrix()
        // The rotation is applied before the flip, so the mirror acts on the upright image.
        matrix.postRotate(rotate)
        if (mirrored) {
            matrix.postScale(-1f, 1f)
        }
        val resultBitmap = Bitmap.createBitmap(
            bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true
        )
        val processedStream = ByteArrayOutputStream()
        resultBitmap.compress(Bitmap.CompressFormat.JPEG, 100, processedStream)
        FS.bitmap_recycle(bitmap)
        FS.bitmap_recycle(resultBitmap)
        return processedStream.toByteArray()
    }

    override fun onError(exception: ImageCaptureException) {
        viewModel.updateState {
            copy(
                isCapturing = false,
            )
        }
        callback(null)
        // This expression reads the message and discards it.
        exception.message
        val system3PhotoTaken = ErrorEvent()
        viewModel.analyticsEventDispatcher.track(system3PhotoTaken)
    }
}
