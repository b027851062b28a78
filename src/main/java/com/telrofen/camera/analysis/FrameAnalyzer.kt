package com.telrofen.camera.analysis

import android.graphics.Bitmap

/**
 * Analyses one camera frame and reports what it found as an event.
 */
interface FrameAnalyzer<T : AnalysisCallback> {
    fun processBitmap(bitmap: Bitmap): T

    /**
     * Every event the frame is reported with, in order, the frame's event ([processBitmap]) last;
     * by default that event alone.
     */
    fun processFrame(bitmap: Bitmap): List<T> = listOf(processBitmap(bitmap))
}
