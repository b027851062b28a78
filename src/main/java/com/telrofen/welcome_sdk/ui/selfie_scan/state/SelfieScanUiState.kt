package com.telrofen.welcome_sdk.ui.selfie_scan.state

import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.telrofen.camera.analysis.face.FaceAnalysisEvent
import com.telrofen.welcome_sdk.R
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.selfie_scan.non_ui.SelfieScanRealtimeFeedback

/**
 * What the selfie scan screen shows. SelfieScanViewModel updates it with copy; what the screen draws
 * (feedback text, error page, preview, progress) is derived from these fields.
 */
internal data class SelfieScanUiState(
    val lastAnalysisEvent: FaceAnalysisEvent? = null,
    val isManualCapture: Boolean = false,
    val isPreparingUpload: Boolean = false,
    val isUploading: Boolean = false,
    val error: IncodeException? = null,
    val canRetry: Boolean = false,
    val attemptsRemaining: Int = 0,
    val debugBitmap: Bitmap? = null,
) {

    /** The error page, when an error is shown; it replaces the capture content. */
    val errorModel: ErrorModel? get() = error?.let { ErrorModel.map(it, attemptsRemaining, canRetry) }

    /** The hint under the camera circle for the last analysis event, while capturing. */
    val realtimeFeedback: SelfieScanRealtimeFeedback?
        get() = if (isPreparingUpload || isManualCapture) null else lastAnalysisEvent?.let(::feedbackFor)

    /** The preview is hidden from the upload on. */
    val showCameraPreview: Boolean get() = !isUploading

    /** The silhouette is darkened while the face is out of the frame's constraints. */
    val showSilhouetteDarkOverlay: Boolean
        get() = lastAnalysisEvent is FaceAnalysisEvent.FaceNotInConstraint ||
            lastAnalysisEvent is FaceAnalysisEvent.WrongDistance

    @get:DrawableRes
    val outlineDrawable: Int? get() = null

    @get:DrawableRes
    val animatableOutlineDrawable: Int? get() = null

    @get:StringRes
    val progressText: Int? get() = if (isUploading) R.string.onboard_sdk_id_capture_analyzing else null

    val debugMessage: String? get() = null

    val debugImage: Bitmap? get() = debugBitmap

    /** The error page: its icon, title, optional hint, attempts left and button. */
    data class ErrorModel(
        @DrawableRes val iconResId: Int,
        @StringRes val titleResId: Int,
        @StringRes val hintResId: Int?,
        val attemptsRemaining: Int,
        val showNoAttemptsRemaining: Boolean,
        @StringRes val buttonTextResId: Int,
    ) {
        companion object {
            /**
             * A validation failure names its own title and hint; any other error is a failed capture.
             * With no retry left the button continues (the module ends) instead of trying again.
             */
            fun map(error: IncodeException, attemptsRemaining: Int, canRetry: Boolean): ErrorModel {
                val validation = error as? IncodeException.ValidationException
                return ErrorModel(
                    iconResId = R.drawable.onboard_sdk_id_capture_fail_neutral,
                    titleResId = validation?.getTitleResId()
                        ?: R.string.onboard_sdk_face_scan_failed_feedback_selfie_capture_failed_title,
                    hintResId = validation?.getSubtitleResId(),
                    attemptsRemaining = attemptsRemaining,
                    showNoAttemptsRemaining = !canRetry,
                    buttonTextResId = if (canRetry) {
                        R.string.onboard_sdk_id_capture_common_issues_try_again_button
                    } else {
                        R.string.onboard_sdk_btn_continue
                    },
                )
            }
        }
    }

    companion object {
        fun Default() = SelfieScanUiState()

        /** The hint for each analysis event that asks something of the user (FaceEventCollector's table); none for the others. */
        fun feedbackFor(event: FaceAnalysisEvent): SelfieScanRealtimeFeedback? = when (event) {
            is FaceAnalysisEvent.NoFaceDetected -> SelfieScanRealtimeFeedback.NoFaceDetected
            is FaceAnalysisEvent.FaceTilted -> SelfieScanRealtimeFeedback.FaceTilted
            is FaceAnalysisEvent.FaceRotated.Left -> SelfieScanRealtimeFeedback.FaceRotatedLeft
            is FaceAnalysisEvent.FaceRotated.Right -> SelfieScanRealtimeFeedback.FaceRotatedRight
            is FaceAnalysisEvent.WrongDistance.TooClose -> SelfieScanRealtimeFeedback.TooClose
            is FaceAnalysisEvent.WrongDistance.TooFar -> SelfieScanRealtimeFeedback.TooFar
            is FaceAnalysisEvent.FaceNotInConstraint -> SelfieScanRealtimeFeedback.AlignFace
            is FaceAnalysisEvent.NoLandmarksDetected -> SelfieScanRealtimeFeedback.AlignFace
            is FaceAnalysisEvent.LensesDetected -> SelfieScanRealtimeFeedback.LensesDetected
            is FaceAnalysisEvent.HeadCoverDetected -> SelfieScanRealtimeFeedback.HeadCovered
            is FaceAnalysisEvent.ClosedEyesDetected -> SelfieScanRealtimeFeedback.EyesClosed
            is FaceAnalysisEvent.LowImageQuality -> SelfieScanRealtimeFeedback.LowImageQuality
            else -> null
        }
    }
}
