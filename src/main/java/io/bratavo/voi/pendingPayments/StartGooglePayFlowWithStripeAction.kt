/*
 * Prepares a Stripe Google Pay payment: it stores a device token in state, tracks analytics,
 * initializes Google Pay, then navigates to Google Pay or a not-supported screen.
 */
package io.bratavo.voi.pendingPayments

import analytics.PaymentEvent
import helpers.orFalse
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.pendingPayments.ThreeDSPaymentViewModel.Navigation

class StartGooglePayFlowWithStripeAction(private val viewModel: ThreeDSPaymentViewModel) {
    suspend operator fun invoke() {
        // Returns without any effect when the state has no Stripe payment.
        val stripePayment = viewModel.currentState().stripePayment ?: return

        viewModel.stateLiveData.modify {
            // The stored device token becomes null when the provider returns null.
            val deviceToken = viewModel.deviceDataTokenProvider.provide()?.token
            copy(deviceToken = deviceToken)
        }

        viewModel.analytics.track(PaymentEvent("google_pay", "stripe", stripePayment.paymentUseCase))

        viewModel.googlePayInitializer.initialize()

        // State is re-read after initialization; a null availability flag counts as false and also
        // reports a non-fatal error.
        viewModel.navigationEvents.value = when (viewModel.currentState().googlePayAvailable.orFalse()) {
            true -> Navigation.GooglePay(stripePayment.clientSecret)
            false -> {
                viewModel.errorReporter.report(NonFatalError.GooglePayNotSupportedWhenExpected)
                Navigation.NotSupported
            }
        }
    }
}
