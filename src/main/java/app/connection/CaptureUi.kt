package app.connection

import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.core.InternalErrorInfo
import com.jalrador.sdk2.inquiry.network.dto.NextStep
import kotlinx.parcelize.Parcelize

/**
 * The government ID step's types: the props its screen runs with (the inquiry, the step, the ID
 * classes and texts the server laid out) and the events it hands back to the inquiry.
 */
class CaptureUi {
    @Parcelize
    data class GovernmentIdStepProps(
        val inquiryId: String,
        val sessionToken: String,
        val fromStep: String,
        val idClasses: List<NextStep.GovernmentId.IdClass>,
        val localizations: NextStep.GovernmentId.Localizations,
    ) : Parcelable

    sealed class CaptureUiEvents {
        /** The captures were handed in: the inquiry has moved on to its next step. */
        object Finished : CaptureUiEvents()

        /** The captures could not be taken or handed in. */
        class Error(val cause: InternalErrorInfo) : CaptureUiEvents()
    }
}
