package com.jalrador.sdk2.inquiry.internal

import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import com.jalrador.sdk2.inquiry.Inquiry

/**
 * Hosts a launched inquiry. Its result carries the [InquiryOutcome] under
 * [Inquiry.EXTRA_INQUIRY_OUTCOME]; until the flow sets another, leaving gives back a cancel
 * outcome for the launched inquiry. (The flow's own screens are not in this tree.)
 */
class InquiryActivity : FragmentActivity() {

    /** The inquiry this activity was launched for. */
    val inquiry: Inquiry? get() = IntentCompat.getParcelableExtra(intent, Inquiry.EXTRA_INQUIRY, Inquiry::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val launched = inquiry
        setResult(
            RESULT_CANCELED,
            Intent().putExtra(
                Inquiry.EXTRA_INQUIRY_OUTCOME,
                InquiryOutcome.CancelOutcome(
                    inquiryId = launched?.inquiryId,
                    sessionToken = launched?.sessionToken,
                    styles = null,
                    title = null,
                    message = null,
                    resumeButtonText = null,
                    cancelButtonText = null,
                ),
            ),
        )
    }
}
