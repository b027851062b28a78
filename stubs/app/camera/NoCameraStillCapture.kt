// A stand-in for the camera device where the device has none (as under Robolectric, where CameraX
// finds no camera): a still capture hands back a plain image, a grey 640x480 JPEG frame, through
// CameraX's capture callback as a camera's ImageCapture does (CameraViewModel.captureStillImage).
package app.camera

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.Rect
import android.media.Image
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.TagBundle
import androidx.camera.core.impl.utils.ExifData
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.Executor

object NoCameraStillCapture {

    fun takePicture(executor: Executor, callback: ImageCapture.OnImageCapturedCallback) {
        executor.execute {
            val frame = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
            val jpeg = ByteArrayOutputStream().also { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
            callback.onCaptureSuccess(JpegImage(jpeg, frame.width, frame.height))
        }
    }

    /** A JPEG still in one plane, as CameraX hands an ImageCapture result. */
    private class JpegImage(jpeg: ByteArray, private val width: Int, private val height: Int) : ImageProxy {
        private val jpegBuffer = ByteBuffer.wrap(jpeg)
        private var crop = Rect(0, 0, width, height)
        private val plane = object : ImageProxy.PlaneProxy {
            override fun getRowStride() = 0
            override fun getPixelStride() = 0
            override fun getBuffer(): ByteBuffer = jpegBuffer
        }
        private val info = object : ImageInfo {
            override fun getTagBundle(): TagBundle = TagBundle.emptyBundle()
            override fun getTimestamp() = System.nanoTime()
            override fun getRotationDegrees() = 0
            override fun populateExifData(exifBuilder: ExifData.Builder) {}
        }

        override fun close() {}
        override fun getCropRect() = crop
        override fun setCropRect(rect: Rect?) { crop = rect ?: Rect(0, 0, width, height) }
        override fun getFormat() = ImageFormat.JPEG
        override fun getHeight() = height
        override fun getWidth() = width
        override fun getPlanes(): Array<ImageProxy.PlaneProxy> = arrayOf(plane)
        override fun getImageInfo(): ImageInfo = info
        override fun getImage(): Image? = null
    }
}
