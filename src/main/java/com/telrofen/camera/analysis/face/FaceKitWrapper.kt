package com.telrofen.camera.analysis.face

import androidx.annotation.Keep
import com.telrofen.recogkit.FaceAttributesDetectorKit
import com.telrofen.recogkit.FacePadKit
import com.telrofen.recogkit.RecogKit
import com.telrofen.recogkit.SelfieFaceDetectorKit
import com.telrofen.recogkit.SelfieFaceQualityKit

/**
 * This class is intended to be a facade for RecogKit, used for face analysis only. The
 * presentation-attack kit is optional.
 */
@Keep
class FaceKitWrapper(
    val detectorKit: SelfieFaceDetectorKit,
    val qualityKit: SelfieFaceQualityKit,
    val attributeKit: FaceAttributesDetectorKit,
    val padKit: FacePadKit?,
    private val recogKit: RecogKit,
) {
    /** The template of the cropped face, or of the whole frame before the crop stage ran. */
    fun extractTemplate(input: FaceAnalysisInput): String? = recogKit.extractTemplate(input.cropBitmap ?: input.bitmap)
}
