package io.primer.android.payments.core.resume.domain.handler

import io.primer.android.payments.core.additionalInfo.PrimerCheckoutAdditionalInfo

/**
 * Handler for payment pending state.
 * @suppress
 */
interface PendingResumeHandler {

    /**
     * Handles a pending payment.
     *
     * @param additionalInfo a pending payment details.
     */
    fun handlePendingResume(
        additionalInfo: PrimerCheckoutAdditionalInfo?,
    )
}
