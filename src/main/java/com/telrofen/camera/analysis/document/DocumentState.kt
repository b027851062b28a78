/*
 * Pairs one frame's bitmap with its config; capture info is replaced, never mutated, through a
 * transform lambda.
 */
package com.telrofen.camera.analysis.document

import android.graphics.Bitmap

internal class DocumentState(
    val config: DocumentAnalyzer.Config,
    val bitmap: Bitmap
) {
    var captureInfo: CaptureInfo = CaptureInfo()

    fun updateCaptureInfo(update: CaptureInfo.() -> CaptureInfo) {
        captureInfo = captureInfo.update()
    }
}
