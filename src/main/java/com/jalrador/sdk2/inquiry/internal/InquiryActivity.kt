package com.jalrador.sdk2.inquiry.internal

import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.fragment.app.FragmentActivity
import com.jalrador.sdk2.inquiry.Inquiry

/**
 * Hosts a launched inquiry in an [InquiryFragment]. Its result carries the [InquiryOutcome] under
 * [Inquiry.EXTRA_INQUIRY_OUTCOME]; until the flow ends with another, leaving gives back a cancel
 * outcome for the launched inquiry.
 */
internal class InquiryActivity : FragmentActivity(), InquiryFragment.Listener {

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
        if (savedInstanceState == null && launched != null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, InquiryFragment.newInstance(launched))
                .commit()
        }
    }

    /** The flow's end: its outcome becomes the result (OK only for a completed inquiry). */
    override fun onInquiryOutcome(outcome: InquiryOutcome) {
        setResult(
            if (outcome is InquiryOutcome.CompleteOutcome) RESULT_OK else RESULT_CANCELED,
            Intent().putExtra(Inquiry.EXTRA_INQUIRY_OUTCOME, outcome),
        )
        finish()
    }
}
