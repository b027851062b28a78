/*
 * Function object that returns a copy of capture info with qualityScore replaced by the kit
 * result's score, keeping the other fields.
 */
package app.face

import com.telrofen.camera.analysis.face.FaceCaptureInfo
import com.telrofen.recogkit.QualityResult

class QualityScoreUpdater(val qualityResult: QualityResult) : (FaceCaptureInfo) -> FaceCaptureInfo {

    override fun invoke(currentCaptureInfo: FaceCaptureInfo): FaceCaptureInfo {
        return withQualityScore(currentCaptureInfo)
    }

    fun withQualityScore(info: FaceCaptureInfo) = info.copy(qualityScore = qualityResult.qualityScore)

}
