package com.telrofen.camera.analysis

import android.graphics.Bitmap

/**
 * Analyses one camera frame and reports what it found as an event.
 */
interface FrameAnalyzer<T : AnalysisCallback> {
    fun processBitmap(bitmap: Bitmap): T
}
