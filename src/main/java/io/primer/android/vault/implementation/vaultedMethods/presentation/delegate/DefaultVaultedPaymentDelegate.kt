/*
 * This payment delegate for vaulted methods reuses the shared PaymentMethodPaymentDelegate flow,
 * passing its five handlers up. It overrides only pending-payment handling. A pending payment is
 * never resumed here; instead it is reported as an UnhandledPaymentPendingStateException carrying
 * the payment method type.
 */
package io.primer.android.vault.implementation.vaultedMethods.presentation.delegate

import io.primer.android.domain.payments.create.model.Payment
import io.primer.android.errors.data.exception.UnhandledPaymentPendingStateException
import io.primer.android.errors.domain.BaseErrorResolver
import io.primer.android.payments.core.create.domain.handler.PaymentMethodTokenHandler
import io.primer.android.payments.core.helpers.CheckoutErrorHandler
import io.primer.android.payments.core.helpers.CheckoutSuccessHandler
import io.primer.android.payments.core.helpers.PaymentMethodPaymentDelegate
import io.primer.android.payments.core.resume.domain.handler.PaymentResumeHandler
import io.primer.android.payments.core.tokenization.domain.repository.TokenizedPaymentMethodRepository

internal class DefaultVaultedPaymentDelegate(
    paymentMethodTokenHandler: PaymentMethodTokenHandler,
    paymentResumeHandler: PaymentResumeHandler,
    checkoutSuccessHandler: CheckoutSuccessHandler,
    checkoutErrorHandler: CheckoutErrorHandler,
    resolver: BaseErrorResolver,
    private val tokenizedPaymentMethodRepository: TokenizedPaymentMethodRepository
) : PaymentMethodPaymentDelegate(
    paymentMethodTokenHandler,
    paymentResumeHandler,
    checkoutSuccessHandler,
    checkoutErrorHandler,
    resolver
) {

    override suspend fun handlePendingPayment(
        id: String,
        payment: Payment
    ): Result<Unit> {
        // The id and payment arguments are ignored. A null type becomes an empty string in the
        // exception.
        return Result.failure(
            UnhandledPaymentPendingStateException(tokenizedPaymentMethodRepository.paymentMethod.type ?: "")
        )
    }
}
