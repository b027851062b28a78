/*
 * Converts an SDK selfie capture into the model type, keeping its capture mode and file.
 */
package app.inquiry.di

import com.jalrador.sdk2.inquiry.selfie.SelfieCapture
import model.SelfieCaptureData
import java.io.File

object SelfieCaptureMapper {
    @JvmStatic
    fun SelfieCapture.toSelfieCapture(): SelfieCaptureData? {
        // A capture whose file no longer exists on disk maps to null.
        if (!File(absoluteFilePath).exists()) return null
        return SelfieCaptureData(
            captureMode = when (captureMethod) {
                SelfieCapture.CaptureMethod.AUTO -> SelfieCaptureData.CaptureMode.Auto
                SelfieCapture.CaptureMethod.MANUAL -> SelfieCaptureData.CaptureMode.Manual
            },
            file = File(absoluteFilePath)
        )
    }
}
