package com.jalrador.sdk2.inquiry

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat
import com.jalrador.sdk2.inquiry.internal.InquiryActivity
import com.jalrador.sdk2.inquiry.internal.InquiryOutcome
import kotlinx.parcelize.Parcelize

/**
 * An inquiry to run: the app builds one (e.g. [fromInquiry] to resume an inquiry the server
 * created) and launches it through [Contract], which starts [InquiryActivity] and hands back an
 * [InquiryResponse].
 */
@Parcelize
class Inquiry internal constructor(
    val inquiryId: String,
    val sessionToken: String?,
) : Parcelable {

    /** Builds an [Inquiry] that resumes an existing inquiry by id. */
    class InquiryBuilder internal constructor(private val inquiryId: String) {
        private var sessionToken: String? = null

        /** The session token that authorises resuming the inquiry. */
        fun sessionToken(sessionToken: String?): InquiryBuilder = apply { this.sessionToken = sessionToken }

        fun build(): Inquiry = Inquiry(inquiryId, sessionToken)
    }

    /**
     * Starts the inquiry in [InquiryActivity] and reads its outcome back: a completed inquiry
     * gives [InquiryResponse.Complete], an error [InquiryResponse.Error], and anything else
     * (the user backed out, no outcome) [InquiryResponse.Cancel].
     */
    class Contract : ActivityResultContract<Inquiry, InquiryResponse>() {
        override fun createIntent(context: Context, input: Inquiry): Intent =
            Intent(context, InquiryActivity::class.java).putExtra(EXTRA_INQUIRY, input)

        override fun parseResult(resultCode: Int, intent: Intent?): InquiryResponse {
            val outcome = intent?.let {
                IntentCompat.getParcelableExtra(it, EXTRA_INQUIRY_OUTCOME, InquiryOutcome::class.java)
            }
            return when (outcome) {
                is InquiryOutcome.CompleteOutcome ->
                    InquiryResponse.Complete(outcome.inquiryId, outcome.inquiryStatus, outcome.fields, null)
                is InquiryOutcome.ErrorOutcome ->
                    InquiryResponse.Error(outcome.debugMessage.orEmpty(), outcome.errorCode, outcome.cause.message)
                is InquiryOutcome.CancelOutcome -> InquiryResponse.Cancel(outcome.inquiryId, outcome.sessionToken)
                is InquiryOutcome.ReinitializeWithFallbackModeOutcome ->
                    InquiryResponse.Cancel(outcome.inquiryId, outcome.sessionToken)
                null -> InquiryResponse.Cancel(null, null)
            }
        }
    }

    companion object {
        /** The inquiry a launch runs, in [InquiryActivity]'s intent. */
        internal const val EXTRA_INQUIRY = "EXTRA_INQUIRY"

        /** The [InquiryOutcome] in the result [InquiryActivity] sets. */
        internal const val EXTRA_INQUIRY_OUTCOME = "EXTRA_INQUIRY_OUTCOME"

        /** Resumes the inquiry with this id. */
        @JvmStatic
        fun fromInquiry(inquiryId: String): InquiryBuilder = InquiryBuilder(inquiryId)

        /** Gets every inquiry event while an inquiry runs; null when nobody listens. */
        @ExperimentalInquiryApi
        @JvmStatic
        var onEventListener: OnInquiryEventListener? = null
    }
}
