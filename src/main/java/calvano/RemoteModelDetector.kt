/*
 * Downloads a vehicle-detection model through Firebase ML model downloader and classifies bitmaps
 * with a TensorFlow Lite interpreter built from it. The download state lives in public fields that
 * the success, completion and failure listeners update. Success sets modelFile and completion
 * clears downloading. Failure clears the file and interpreter and stamps the retry throttle.
 * detect starts a download when no file exists and returns null until a model can be run.
 */
package calvano

import analytics.EventTracker
import android.graphics.Bitmap
import android.graphics.Color
import androidx.core.graphics.get
import app.http.RetryThrottle
import app.calvano.CalvanoMlModelThresholds
import com.google.firebase.FirebaseApp
import com.google.firebase.ml.modeldownloader.CustomModelDownloadConditions
import com.google.firebase.ml.modeldownloader.DownloadType
import com.google.firebase.ml.modeldownloader.FirebaseModelDownloader
import org.tensorflow.lite.Interpreter
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class RemoteModelDetector(val analyticsDispatcher: EventTracker) : Detector {
    @Volatile
    var interpreter: Interpreter? = null

    @Volatile
    var modelFile: File? = null

    val downloading = AtomicBoolean(false)
    val retryThrottle = RetryThrottle(0)
    private val downloadConditions = CustomModelDownloadConditions.Builder().build()
    override fun downloadModel() {
        // Skips downloading once a file or interpreter exists, so no new fetch starts until a
        // failure clears them.
        if ((this.interpreter != null) || (this.modelFile != null)) return
        // Read under the throttle's lock, the same lock the failure listener takes to write
        // lastFailure. A download is allowed when no failure is recorded or the clock has advanced
        // at least 30000 since it.
        val shouldDownload = synchronized(retryThrottle) {
            retryThrottle.lastFailure
                .let { it == null || (retryThrottle.clock() - it) >= DOWNLOAD_RETRY_COOLDOWN_MS }
        }
        if (!shouldDownload) return
        // Only the caller that flips the flag from false to true starts a download; the completion
        // listener resets it when the task ends.
        if (!downloading.compareAndSet(false, true)) return
        // TODO Ensure that the ML Model has been defined in the Firebase console
        // AND the id matches this MODEL_NAME
        FirebaseModelDownloader.getInstance(FirebaseApp.getInstance())
            .getModel(MODEL_NAME, DownloadType.LOCAL_MODEL_UPDATE_IN_BACKGROUND, downloadConditions)
            .addOnSuccessListener { model -> modelFile = model.file }
            .addOnCompleteListener(DownloadCompleteListener(this))
            .addOnFailureListener(DownloadFailureListener(this))
    }

    companion object {
        private const val MODEL_NAME = "Vehicle-Detector"

        // Minimum time after a failed download before another download is attempted.
        private const val DOWNLOAD_RETRY_COOLDOWN_MS = 30_000L
    }

    override fun detect(bitmap: Bitmap, thresholdValues: CalvanoMlModelThresholds): Boolean? {
        if (modelFile == null) downloadModel()
        // The interpreter is created lazily from the downloaded file and kept for later calls
        // until close or a failed download clears it.
        if (interpreter == null) {
            interpreter = modelFile?.let {
                Interpreter(it)
            }
        }
        // Returns null when no interpreter exists yet or when any step of inference throws.
        return interpreter?.run {
            try {
                val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 224, 224, true)

                // One 224x224 image with three float channels of raw 0-255 values at 4 bytes each,
                // 602112 bytes in all.
                val outPixels =
                    ByteBuffer.allocateDirect(1 * 224 * 224 * 3 * 4).order(ByteOrder.nativeOrder())

                for (y in 0 until 224) {
                    for (x in 0 until 224) {
                        val pixel = scaledBitmap[x, y]
                        outPixels.putFloat(Color.red(pixel).toFloat())
                        outPixels.putFloat(Color.green(pixel).toFloat())
                        outPixels.putFloat(Color.blue(pixel).toFloat())
                    }
                }

                // Room for 1000 floats, or 4000 bytes; only the first three are read below.
                val outputSize = 1 * 1000 * 4
                val modelOutputBuffer =
                    ByteBuffer.allocateDirect(outputSize).order(ByteOrder.nativeOrder())

                runForMultipleInputsOutputs(
                    arrayOf<Any>(outPixels),
                    HashMap<Int, Any>().apply {
                        this[0] = modelOutputBuffer
                    })

                modelOutputBuffer.rewind()

                // Example with thresholds 0.8, 0.5 and 0.5: outputs 0.3, 0.6 and 0.1 give false
                // because the partial score passes, while 0.3, 0.4 and 0.2 give true.
                val modelOutput = modelOutputBuffer.asFloatBuffer()

                // A full-vehicle hit is accepted; otherwise the image is rejected only when the
                // partial or no-vehicle score passes its threshold.
                modelOutput.get(0) > thresholdValues.fullVehicle ||
                        !(modelOutput.get(1) > thresholdValues.partialVehicle ||
                                modelOutput.get(2) > thresholdValues.noVehicle)
            } catch (_: Exception) {
                null
            }
        }
    }

    /**
     * Leaves modelFile set, so the next detect rebuilds the interpreter from the same file without
     * downloading again.
     */
    override fun close() {
        interpreter?.close()
        interpreter = null
    }
}
