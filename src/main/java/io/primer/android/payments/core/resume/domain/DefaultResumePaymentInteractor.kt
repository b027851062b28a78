/*
 * Domain step that resumes a payment and converts the repository's PaymentResult into a
 * PaymentDecision with PaymentDecisionResolver. It logs the payment id before each attempt and
 * runs on the IO dispatcher.
 */
package io.primer.android.payments.core.resume.domain

import io.primer.android.core.domain.BaseSuspendInteractor
import io.primer.android.core.logging.internal.LogReporter
import io.primer.android.payments.core.create.domain.model.PaymentDecision
import io.primer.android.payments.core.helpers.PaymentDecisionResolver
import io.primer.android.payments.core.resume.domain.models.ResumeParams
import io.primer.android.payments.core.resume.domain.respository.ResumePaymentsRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class DefaultResumePaymentInteractor(
    private val repository: ResumePaymentsRepository,
    private val paymentDecisionResolver: PaymentDecisionResolver,
    private val logReporter: LogReporter,
) : BaseSuspendInteractor<PaymentDecision, ResumeParams>() {

    /**
     * IO fits because the work is a network call.
     */
    override val dispatcher: CoroutineDispatcher = Dispatchers.IO

    override suspend fun performAction(
        params: ResumeParams,
    ): Result<PaymentDecision> {
        logReporter.debug("Resuming payment with id: ${params.paymentId}")
        // map runs resolve only on success. A repository failure passes through unchanged, and an
        // exception thrown by resolve is rethrown.
        return repository.resumePayment(params).map(paymentDecisionResolver::resolve)
    }
}
