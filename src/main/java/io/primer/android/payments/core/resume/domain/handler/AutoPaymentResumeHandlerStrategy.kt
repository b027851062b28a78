/*
 * Strategy that resumes a payment automatically by passing the payment id and resume token to the
 * resume interactor.
 */
package io.primer.android.payments.core.resume.domain.handler

import io.primer.android.core.domain.BaseSuspendInteractor
import io.primer.android.payments.core.create.domain.model.PaymentDecision
import io.primer.android.payments.core.resume.domain.models.ResumeParams

internal class AutoPaymentResumeHandlerStrategy(
    interactor: BaseSuspendInteractor<out PaymentDecision, in ResumeParams>,
) : PaymentResumeHandlerStrategy {

    /**
     * Drops the variance projections so the interactor can be invoked with ResumeParams. Type
     * erasure means the cast is not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private val paymentResumeInteractor =
        interactor as BaseSuspendInteractor<PaymentDecision, ResumeParams>

    /**
     * A null paymentId throws IllegalArgumentException here before the interactor runs.
     */
    override suspend fun handle(resumeToken: String, paymentId: String?) =
        paymentResumeInteractor(
            ResumeParams(requireNotNull(paymentId), resumeToken),
        )
}
