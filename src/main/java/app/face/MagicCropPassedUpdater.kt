/*
 * Stateless updater that marks the capture info as having passed the crop step.
 */
package app.face

import com.telrofen.camera.analysis.face.FaceCaptureInfo

internal object MagicCropPassedUpdater : (FaceCaptureInfo) -> FaceCaptureInfo {
    override fun invoke(info: FaceCaptureInfo): FaceCaptureInfo {
        return info.copy(magicCropPassed = true)
    }
}
