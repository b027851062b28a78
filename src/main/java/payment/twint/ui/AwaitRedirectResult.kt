/*
 * Waits for the first Twint setup result from the redirect coordinator, then navigates back on
 * completion or shows the generic error and goes back on failure.
 */
package payment.twint.ui

import app.payment.redirect.PaymentMethodType2
import app.payment.redirect.PaymentSetupResult
import kotlinx.coroutines.flow.first

internal class AwaitRedirectResult(private val viewModel: AddTwintViewModel) {
    suspend fun await() {
        // Results for other providers are skipped; only the first Twint result is consumed, and
        // then collection stops.
        val event = viewModel.paymentRedirectCoordinator.dispatches.first { IsTwintPredicate(it).invoke() }
        when (event) {
            is PaymentSetupResult.PaymentSetupCompleted -> viewModel.navigateBack()
            is PaymentSetupResult.PaymentSetupFailed -> viewModel.emitGenericErrorAndBack()
        }
    }

    private class IsTwintPredicate(val result: PaymentSetupResult) {
        fun invoke(): Boolean {
            return result.provider == PaymentMethodType2.TWINT
        }
    }
}
