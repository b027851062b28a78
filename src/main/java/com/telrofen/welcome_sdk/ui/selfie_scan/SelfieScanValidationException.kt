/*
 * Lists the selfie validation failures the scan can report. Each subtype carries a title string
 * resource, a subtitle string resource and a numeric error code. `from()` turns any throwable into
 * one of them: anything that is not an HTTP exception becomes `Unknown`, and HTTP failures are
 * chosen by their server code. The two getter overrides let code that only knows the base
 * `ValidationException` show the right texts. `@Keep` stops code shrinking from removing or
 * renaming these classes.
 */
package com.telrofen.welcome_sdk.ui.selfie_scan

import androidx.annotation.Keep
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.commons.exceptions.IncodeHttpException

/**
 * Being sealed, every subtype is declared here, so a `when` over this type can be exhaustive.
 */
@Keep
sealed class SelfieScanValidationException(
    private val titleResId: Int?,
    private val subtitleResId: Int?,
    val errorCode: Int,
) : IncodeException.ValidationException() {
    /**
     * These overrides return the constructor values. The type allows null, but every subtype here
     * passes a resource.
     */
    override fun getTitleResId(): Int? = titleResId
    override fun getSubtitleResId(): Int? = subtitleResId

    /**
     * The code -2 is not a server code; `from()` returns `Unknown` for any throwable it cannot
     * map.
     */
    @Keep
    class Unknown :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_selfie_capture_failed_title,
            R.string.onboard_sdk_face_scan_error_3010,
            errorCode = -2,
        )

    @Keep
    class FaceCover :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_selfie_face_covered_title,
            R.string.onboard_sdk_face_scan_failed_feedback_selfie_face_covered_hint,
            errorCode = 4078,
        )

    @Keep
    class Brightness :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_too_dark_title,
            R.string.onboard_sdk_face_scan_failed_feedback_too_dark_hint,
            errorCode = 100,
        )

    /**
     * Blurry shares its title with `Unknown`, `BadQuality` and `Spoof`; only the subtitle and code
     * tell them apart.
     */
    @Keep
    class Blurry :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_selfie_capture_failed_title,
            R.string.onboard_sdk_face_scan_error_3006,
            errorCode = 3006,
        )

    @Keep
    class LowQuality :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_selfie_low_quality_title,
            R.string.onboard_sdk_face_scan_error_4077,
            errorCode = 4077,
        )

    @Keep
    class Mask :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_face_mask_detected_title,
            R.string.onboard_sdk_face_scan_failed_feedback_face_mask_detected_hint,
            errorCode = 102,
        )

    @Keep
    class Lenses :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_lenses_detected_title,
            R.string.onboard_sdk_face_scan_failed_feedback_lenses_detected_hint,
            errorCode = 101,
        )

    @Keep
    class ClosedEyes :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_eyes_closed_title,
            R.string.onboard_sdk_face_scan_failed_feedback_eyes_closed_hint,
            errorCode = 103,
        )

    /**
     * BadQuality uses the same title and subtitle as `Unknown`, so the two differ only by
     * `errorCode`: 3010 against -2.
     */
    @Keep
    class BadQuality :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_selfie_capture_failed_title,
            R.string.onboard_sdk_face_scan_error_3010,
            errorCode = 3010,
        )

    @Keep
    class HeadCover :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_head_covered_title,
            R.string.onboard_sdk_face_scan_failed_feedback_head_covered_hint,
            errorCode = 104,
        )

    /**
     * MultipleFaces and `FaceNotFound` share the same title; their subtitles differ.
     */
    @Keep
    class MultipleFaces :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_face_not_aligned_title,
            R.string.onboard_sdk_feedback_multiple_faces_detected,
            errorCode = 4010,
        )

    /**
     * Several server codes map here, but `errorCode` is always 3004. For example, a response code
     * of 4019 yields a FaceNotFound whose `errorCode` is 3004, so the original code is not kept.
     */
    @Keep
    class FaceNotFound :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_face_not_aligned_title,
            R.string.onboard_sdk_face_scan_failed_feedback_face_not_aligned_hint,
            errorCode = 3004,
        )

    /**
     * `from()` has no branch that returns Spoof, so a Spoof is only ever built by direct
     * construction.
     */
    @Keep
    class Spoof :
        SelfieScanValidationException(
            R.string.onboard_sdk_face_scan_failed_feedback_selfie_capture_failed_title,
            R.string.onboard_sdk_spoof_detected,
            errorCode = -1,
        )

    companion object {
        // Example: an `IncodeHttpException` whose code is 103 gives `ClosedEyes` with `errorCode`
        // 103. An `IllegalStateException`, or an HTTP exception with no code, gives `Unknown` with
        // -2.
        fun from(throwable: Throwable): SelfieScanValidationException {
            if (throwable !is IncodeHttpException) {
                // Each subtype is a class rather than an object, so every call builds a new
                // exception instance.
                return Unknown()
            }

            // Maps the server's error code to the matching validation failure; a missing code is Unknown.
            return when (throwable.code()?.toInt()) {
                4078 -> FaceCover()
                100 -> Brightness()
                3006 -> Blurry()
                4077 -> LowQuality()
                102 -> Mask()
                101 -> Lenses()
                103 -> ClosedEyes()
                3010 -> BadQuality()
                104 -> HeadCover()
                4010 -> MultipleFaces()
                // Seven different server codes collapse into one outcome here, and each of them
                // reports 3004 through `errorCode`.
                4019, 1003, 3004, 3005, 3007, 3008, 3009 -> FaceNotFound()
                else -> Unknown()
            }
        }
    }
}
