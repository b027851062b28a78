/*
 * Contract for the different ways a payment is resumed, each returning a PaymentDecision.
 */
package io.primer.android.payments.core.resume.domain.handler

import io.primer.android.payments.core.create.domain.model.PaymentDecision

internal interface PaymentResumeHandlerStrategy {
    suspend fun handle(resumeToken: String, paymentId: String?): Result<PaymentDecision>
}
