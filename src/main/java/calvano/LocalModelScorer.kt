/*
 * Runs an on-device TensorFlow Lite model over a bitmap and returns its outputs as a
 * CalvanoV2Result. Each score call asks the model service for the current model file and reuses
 * the cached interpreter while that file is unchanged. It then converts the bitmap into a 224x224
 * RGB float buffer, runs inference and times it. Score and close are synchronized on the instance,
 * so the cached interpreter and file are not swapped during a run.
 */
package calvano

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import app.seldefen.ModelService
import org.tensorflow.lite.Interpreter
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap

class LocalModelScorer(
    private val modelService: ModelService
) : Scorer {
    private var interpreter: Interpreter? = null
    private var modelFile: File? = null

    @Synchronized
    override fun score(bitmap: Bitmap): CalvanoV2Result {
        val activeModelFile =
            modelService.getCurrentModel() ?: throw IllegalStateException("Calvano v2 model not available")
        // Rebuilds the interpreter on first use or when the service reports a different file,
        // compared with equals, and closes the old one first.
        val activeInterpreter = if ((interpreter == null) || (modelFile != activeModelFile)) {
            interpreter?.close()
            Interpreter(activeModelFile).also {
                interpreter = it
                modelFile = activeModelFile
            }
        } else interpreter!!
        val modelInput = preprocessBitmap(bitmap)

        val outputTensor = activeInterpreter.getOutputTensor(0)
        val outputSize = outputTensor.numElements()
        // The model must emit exactly one value per Leniency entry plus one; any other size fails
        // before inference runs.
        if (outputSize != CalvanoV2Result.outputSize) throw IllegalStateException("Unexpected Calvano v2 output size $outputSize")
        val modelOutput =
            ByteBuffer.allocateDirect(outputSize * Float.SIZE_BYTES).apply { order(ByteOrder.nativeOrder()) }

        val inferenceStart = System.nanoTime()
        activeInterpreter.runForMultipleInputsOutputs(
            arrayOf<Any>(modelInput), HashMap<Int, Any>().apply {
                this[0] = modelOutput
            }
        )
        // Only the inference call is timed, and nanoseconds are truncated to whole milliseconds,
        // so 2.9 ms is reported as 2.
        val modelDurationMs =  ((System.nanoTime() - inferenceStart) / 1_000_000)

        modelOutput.rewind()
        val results = FloatArray(outputSize)
        modelOutput.asFloatBuffer().get(results)
        // The first output becomes score, and the whole array, with that first value included,
        // becomes thresholds.
        return CalvanoV2Result(score = results[0], thresholds = results.toList(), modelDurationMs = modelDurationMs)
    }

    @Synchronized
    override fun close() {
        interpreter?.close()
        interpreter = null
        modelFile = null
    }

    private fun preprocessBitmap(bitmap: Bitmap): ByteBuffer {
        // Example: a 512x384 bitmap gives scale 256/384, about 0.667. It is drawn at about 341x256
        // with left about -58.7 and top -16, so only the central 224x224 lands on the canvas.
        val scale = RESIZE_SIZE / minOf(bitmap.width, bitmap.height)
        val scaledWidth = bitmap.width * scale
        val scaledHeight = bitmap.height * scale
        val left = (INPUT_SIZE - scaledWidth) / 2
        val top = (INPUT_SIZE - scaledHeight) / 2
        val paddedBitmap = Bitmap.createBitmap(INPUT_SIZE, INPUT_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(paddedBitmap)
        canvas.drawBitmap(
            bitmap, null, RectF(left, top, left + scaledWidth, top + scaledHeight),
            Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        )

        val pixels = IntArray(INPUT_SIZE * INPUT_SIZE)
        paddedBitmap.getPixels(pixels, 0, INPUT_SIZE, 0, 0, INPUT_SIZE, INPUT_SIZE)
        if (paddedBitmap !== bitmap) paddedBitmap.recycle()

        val floatBuffer =
            ByteBuffer.allocateDirect(INPUT_SIZE * INPUT_SIZE * 3 * Float.SIZE_BYTES).apply { order(ByteOrder.nativeOrder()) }
        // Writes raw 0-255 channel values without normalizing them, interleaved as red, green and
        // blue for each pixel in row order.
        pixels.forEach { pixel ->
            floatBuffer.putFloat(((pixel shr 16) and 0xFF).toFloat())
            floatBuffer.putFloat(((pixel shr 8) and 0xFF).toFloat())
            floatBuffer.putFloat((pixel and 0xFF).toFloat())
        }
        floatBuffer.rewind()
        return floatBuffer
    }

    private companion object {
        private const val INPUT_SIZE = 224

        // The shorter side is scaled to this size, then the image is centre-cropped to INPUT_SIZE.
        private const val RESIZE_SIZE = 256f
    }
}
