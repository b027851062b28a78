package com.jalrador.sdk2.inquiry.selfie

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import kotlinx.parcelize.Parcelize

/**
 * The selfie step's types: the mode its screen runs in (the inquiry, the step, the poses and texts
 * the server laid out) and the output it hands back to the inquiry.
 */
class SelfieCaptureFlow {
    @Parcelize
    data class SelfieCaptureMode(
        val inquiryId: String,
        val sessionToken: String,
        val fromStep: String,
        val poses: List<NextStep.Selfie.SelfiePoseInfo>,
        val localizations: NextStep.Selfie.Localizations,
    ) : Parcelable

    sealed class SelfieOutput {
        /** The selfies were handed in: the inquiry has moved on to its next step. */
        object Finished : SelfieOutput()

        /** The selfies could not be taken or handed in. */
        class Error(val cause: InternalErrorInfo) : SelfieOutput()
    }
}
