/*
 * Entry point for resuming a payment from its token and an optional payment id.
 */
package io.primer.android.payments.core.resume.domain.handler

import io.primer.android.payments.core.create.domain.model.PaymentDecision

internal interface PaymentResumeHandler {
    suspend fun handle(resumeToken: String, paymentId: String? = null): Result<PaymentDecision>
}
