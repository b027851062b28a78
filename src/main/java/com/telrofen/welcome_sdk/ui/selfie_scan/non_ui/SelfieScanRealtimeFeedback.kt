/*
 * Lists each live condition a selfie scan can report, and ties each one to the string resource
 * shown to the user for it. A caller turns a detected condition into on-screen text by reading
 * resId. @Keep keeps the enum and its values through R8/ProGuard shrinking.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan.non_ui

import androidx.annotation.Keep
import androidx.annotation.StringRes

import com.telrofen.welcome_sdk.R

@Keep
internal enum class SelfieScanRealtimeFeedback(@StringRes val resId: Int) {
    /**
     * Shown before any face check has produced a result.
     */
    GetReady(R.string.onboard_sdk_face_scan_get_ready),

    /**
     * These values cover whether a face is present and its pose, distance, eyes and coverings,
     * each with its own instruction.
     */
    NoFaceDetected(R.string.onboard_sdk_feedback_position_your_face),
    FaceTilted(R.string.onboard_sdk_feedback_face_tilted),
    FaceRotatedLeft(R.string.onboard_sdk_feedback_face_rotated_left),
    FaceRotatedRight(R.string.onboard_sdk_feedback_face_rotated_right),
    TooClose(R.string.onboard_sdk_feedback_face_too_close),
    TooFar(R.string.onboard_sdk_feedback_face_too_far),
    AlignFace(R.string.onboard_sdk_feedback_align_face),
    LensesDetected(R.string.onboard_sdk_feedback_remove_lenses),
    FaceMaskDetected(R.string.onboard_sdk_feedback_face_mask_detected),
    EyesClosed(R.string.onboard_sdk_feedback_open_eyes),
    MultipleFaces(R.string.onboard_sdk_feedback_multiple_faces_detected),

    /**
     * These values concern the captured image's quality, plus a covered head.
     */
    LowImageQuality(R.string.onboard_sdk_face_scan_low_image_quality),
    TooBlurry(R.string.onboard_sdk_feedback_blurred_crop),
    TooDark(R.string.onboard_sdk_face_scan_warn_selfie_too_dark),
    HeadCovered(R.string.onboard_sdk_feedback_remove_head_cover),
}
