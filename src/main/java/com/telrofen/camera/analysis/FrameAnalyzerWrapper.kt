package com.telrofen.camera.analysis

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The camera's frame analyzer: hands each frame to the waiting single captures, then, while
 * processing is enabled, to the actual analyzer, whose events go out on [events]. Without an
 * analyzer only single captures are served (manual capture).
 */
class FrameAnalyzerWrapper<T : AnalysisCallback>(
    private val actualAnalyzer: FrameAnalyzer<T>?,
    val previewResolution: () -> Pair<Int, Int>,
) : ImageAnalysis.Analyzer {

    val frameAnalyzer: FrameAnalyzer<T>? get() = actualAnalyzer

    @Volatile
    var isProcessingEnabled: Boolean = true

    /** Every camera frame goes here first, e.g. to a video stream. */
    @Volatile
    var onFrameCallback: ((ImageProxy) -> Unit)? = null

    // The newest events win when a collector lags (a frame may report a few).
    private val _events = MutableSharedFlow<T>(extraBufferCapacity = 8, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val events: SharedFlow<T> = _events

    private val pendingCaptures = mutableListOf<CompletableDeferred<Bitmap>>()

    @JvmName("changeProcessingEnabled")
    fun setProcessingEnabled(enabled: Boolean) {
        isProcessingEnabled = enabled
    }

    /**
     * Suspends until the next frame arrives and returns it, whether or not processing is enabled.
     */
    suspend fun singleNextCapture(): Bitmap {
        val capture = CompletableDeferred<Bitmap>()
        synchronized(pendingCaptures) { pendingCaptures.add(capture) }
        return capture.await()
    }

    override fun analyze(image: ImageProxy) {
        try {
            onFrameCallback?.invoke(image)
            val waiting = synchronized(pendingCaptures) { pendingCaptures.isNotEmpty() }
            if (!waiting && !(isProcessingEnabled && actualAnalyzer != null)) return
            onFrame(image.toUprightBitmap())
        } finally {
            image.close()
        }
    }

    /**
     * One upright frame: completes the waiting single captures, then analyses it when processing
     * is enabled.
     */
    fun onFrame(bitmap: Bitmap) {
        val waiting = synchronized(pendingCaptures) { pendingCaptures.toList().also { pendingCaptures.clear() } }
        waiting.forEach { it.complete(bitmap) }
        val analyzer = actualAnalyzer ?: return
        if (isProcessingEnabled) {
            analyzer.processFrame(bitmap).forEach { _events.tryEmit(it) }
        }
    }

    private fun ImageProxy.toUprightBitmap(): Bitmap {
        val bitmap = toBitmap()
        val rotation = imageInfo.rotationDegrees
        if (rotation == 0) return bitmap
        val matrix = Matrix().apply { postRotate(rotation.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
