/*
 * Computes the center brightness and blurriness of a bound frame's bitmap and writes both into a
 * copy of the capture info, keeping its other fields. EnrichCaptureStage passes it to
 * updateCaptureInfo.
 */
package app.face

import com.telrofen.camera.analysis.face.FaceAnalysisInput
import com.telrofen.camera.analysis.face.FaceCaptureInfo
import com.telrofen.recogkit.ImageProcessingKit

class BrightnessBlurEnricher(private val face: FaceAnalysisInput) : (FaceCaptureInfo) -> FaceCaptureInfo {
    override fun invoke(info: FaceCaptureInfo): FaceCaptureInfo {
        val brightnessLevel = ImageProcessingKit.getCenterBrightnessLevel(face.bitmap)
        val blurrinessLevel = ImageProcessingKit.getBlurrinessLevel(face.bitmap)

        return info.copy(
            brightness = brightnessLevel,
            blurriness = blurrinessLevel
        )
    }
}
