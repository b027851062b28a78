/*
 * Receives Stripe's setup-intent result: success hands the result to finishStripePaymentSetup, and
 * errors go to the view model's handleError.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import com.stripe.android.ApiResultCallback
import com.stripe.android.exception.CardException
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.AddBankCardExceptions.StripeCardException
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel.SetupResult

class SetupIntentCallback(
    private val viewModel: AddStripeCardViewModel
) : ApiResultCallback<SetupResult> {

    override fun onSuccess(result: SetupResult) {
        viewModel.finishStripePaymentSetup(result)
    }

    override fun onError(e: Exception) {
        // Card errors are reduced to their code and decline code in a StripeCardException; any
        // other exception is passed on unchanged.
        val baseException = if (e is CardException) {
            StripeCardException(code = e.code, declineCode = e.declineCode)
        } else {
            e
        }
        viewModel.handleError(baseException)
    }
}
