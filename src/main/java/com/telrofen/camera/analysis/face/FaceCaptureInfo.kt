/*
 * Carries optional per-frame face analysis results, picks the face with the largest rectangle
 * area, and flattens that face and its landmarks into a string-keyed map.
 */
package com.telrofen.camera.analysis.face

import com.telrofen.recogkit.Face
import com.telrofen.recogkit.FaceAttributes

data class FaceCaptureInfo(
    val brightness: Float? = null,
    val blurriness: Float? = null,
    val qualityScore: Float? = null,
    val faces: List<Face>? = null,
    val landmarks: FaceLandmarks? = null,
    val faceMetadata: FaceMetadata? = null,
    val faceAttributes: FaceAttributes? = null,
    val magicCropPassed: Boolean? = null
) {
    /**
     * Computed once per instance; ties keep the first face, and null or empty faces yield null.
     */
    private val largestFaceLazy = lazy { faces?.maxByOrNull { it.rect.width * it.rect.height } }
    val largestFace by largestFaceLazy

    fun hasFaces() = faces?.isNotEmpty() ?: false

    /**
     * Throws NullPointerException when faces is null or empty.
     */
    fun requireLargestFace() = largestFace!!

    /**
     * Needs a largest face and landmarks; requireNotNull throws IllegalArgumentException on null
     * landmarks and smart-casts them for later entries.
     */
    fun toFeatureMap(): HashMap<String, Any?> = hashMapOf<String, Any?>(
        Pair("x", requireLargestFace().rect.x),
        Pair("y", requireLargestFace().rect.y),
        Pair("width", requireLargestFace().rect.width),
        Pair("height", requireLargestFace().rect.height),

        Pair("leftEyeX", requireNotNull(landmarks).leftEye.x),
        Pair("leftEyeY", landmarks.leftEye.y),
        Pair("rightEyeX", landmarks.rightEye.x),
        Pair("rightEyeY", landmarks.rightEye.y),
        Pair("leftMouthX", landmarks.leftMouth.x),
        Pair("leftMouthY", landmarks.leftMouth.y),
        Pair("rightMouthX", landmarks.rightMouth.x),
        Pair("rightMouthY", landmarks.rightMouth.y),
        Pair("noseTipX", landmarks.noseTip.x),
        Pair("noseTipY", landmarks.noseTip.y)
    )
}
