package com.telrofen.welcome_sdk.ui.id_capture

import androidx.compose.ui.graphics.ImageBitmap
import com.telrofen.welcome_sdk.commons.exceptions.IncodeException
import com.telrofen.welcome_sdk.ui.camera.id_validation.base.DocumentType

/**
 * What the ID capture screen shows. [descriptor] names the step; each step is built from the
 * previous state (the companion's builders), keeping the frame spec and the help dialog and
 * resetting what belongs to the step before. Frames are analysed only while no bottom button,
 * help dialog or loader shows and the camera preview is visible.
 */
internal data class CaptureUiState(
    val descriptor: Descriptor,
    val captureFrameSpec: CaptureFrameSpec,
    val bottomButton: BottomButton? = null,
    val showHelpDialog: Boolean = false,
    val showCameraPreview: Boolean = true,
    val showLoader: Boolean = false,
    val analyzingProgress: Float = 0f,
    val capturedImage: ImageBitmap? = null,
    val showAsPreviewImage: Boolean = false,
    val isManualCapture: Boolean = false,
    val countdown: Int? = null,
    val error: IncodeException? = null,
) {

    enum class Descriptor {
        Loading,
        Init,
        ManualCapture,
        Countdown,
        CaptureTaken,
        ReviewPhoto,
        Analyzing,
        ScanTheBack,
        ScanTheFront,
        FlipId,
        Success,
        ErrorWrongIdSideFront,
        ErrorWrongIdSideBack,
        Error,
    }

    /** The button at the bottom of the screen; its click is the step's answer. */
    enum class BottomButton {
        ManualCapture,
        ReviewPhoto,
        Continue,
        RetakeScan,
        ScanTheBack,
        ScanTheFront,
    }

    /**
     * The frame the document is fitted into: which document and whether it stands upright.
     */
    data class CaptureFrameSpec(
        val documentType: DocumentType,
        val vertical: Boolean,
    ) {
        companion object {
            fun from(documentType: DocumentType, vertical: Boolean) = CaptureFrameSpec(documentType, vertical)
        }
    }

    companion object {
        fun default() = CaptureUiState(
            descriptor = Descriptor.Init,
            captureFrameSpec = CaptureFrameSpec(DocumentType.FRONT_ID, false),
        )

        /** The step's own fields cleared; the frame spec and help dialog carried over. */
        private fun CaptureUiState.next(descriptor: Descriptor) = copy(
            descriptor = descriptor,
            bottomButton = null,
            showCameraPreview = true,
            showLoader = false,
            analyzingProgress = 0f,
            capturedImage = null,
            showAsPreviewImage = false,
            countdown = null,
            error = null,
        )

        fun Loading(previous: CaptureUiState) = previous.next(Descriptor.Loading).copy(showLoader = true)

        fun Init(previous: CaptureUiState, captureFrameSpec: CaptureFrameSpec = previous.captureFrameSpec) =
            previous.next(Descriptor.Init).copy(captureFrameSpec = captureFrameSpec, isManualCapture = false)

        fun ManualCapture(previous: CaptureUiState) =
            previous.next(Descriptor.ManualCapture).copy(bottomButton = BottomButton.ManualCapture, isManualCapture = true)

        fun Countdown(previous: CaptureUiState, countdown: Int) =
            previous.next(Descriptor.Countdown).copy(countdown = countdown)

        fun CaptureTaken(previous: CaptureUiState) = previous.next(Descriptor.CaptureTaken)

        fun ReviewPhoto(previous: CaptureUiState, image: ImageBitmap, isManualCapture: Boolean) =
            previous.next(Descriptor.ReviewPhoto).copy(
                bottomButton = BottomButton.ReviewPhoto,
                showCameraPreview = false,
                capturedImage = image,
                isManualCapture = isManualCapture,
            )

        fun Analyzing(previous: CaptureUiState, image: ImageBitmap, showAsPreviewImage: Boolean) =
            previous.next(Descriptor.Analyzing).copy(
                showCameraPreview = false,
                capturedImage = image,
                showAsPreviewImage = showAsPreviewImage,
            )

        fun ScanTheBack(previous: CaptureUiState) =
            previous.next(Descriptor.ScanTheBack).copy(bottomButton = BottomButton.ScanTheBack)

        fun ScanTheFront(previous: CaptureUiState) =
            previous.next(Descriptor.ScanTheFront).copy(bottomButton = BottomButton.ScanTheFront)

        fun FlipId(previous: CaptureUiState) = previous.next(Descriptor.FlipId)

        fun Success(previous: CaptureUiState) =
            previous.next(Descriptor.Success).copy(bottomButton = BottomButton.Continue)

        /** A warning over the running capture; analysis goes on. */
        fun ErrorWrongIdSideFront(previous: CaptureUiState) = previous.next(Descriptor.ErrorWrongIdSideFront)

        fun ErrorWrongIdSideBack(previous: CaptureUiState) = previous.next(Descriptor.ErrorWrongIdSideBack)

        /**
         * A terminal error can only be acknowledged (the module then ends with it); any other
         * error asks for a new scan.
         */
        fun Error(previous: CaptureUiState, error: IncodeException) =
            previous.next(Descriptor.Error).copy(
                error = error,
                bottomButton = if (error.isTerminal) BottomButton.Continue else BottomButton.RetakeScan,
            )
    }
}
