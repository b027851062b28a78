/*
 * Adapts a StripeModel callback into one that delivers a SetupResult. Errors pass straight
 * through. A success is forwarded only when the setup intent's outcome is SUCCEEDED, and any other
 * outcome is reported as an IllegalStateException.
 */
package io.bratavo.voi.payment.ui.add.card.stripe

import com.stripe.android.ApiResultCallback
import com.stripe.android.SetupIntentResult
import com.stripe.android.StripeIntentResult
import com.stripe.android.core.model.StripeModel

internal class SetupIntentResultCallback(
    private val callback: ApiResultCallback<AddStripeCardViewModel.SetupResult>,
) : ApiResultCallback<StripeModel> {
    override fun onError(e: Exception) {
        callback.onError(e)
    }

    override fun onSuccess(model: StripeModel) {
        // The cast throws if the model is not a SetupIntentResult.
        model as SetupIntentResult
        if (model.outcome == StripeIntentResult.Outcome.SUCCEEDED) {
            val paymentMethodId = model.intent.paymentMethodId
            callback.onSuccess(
                AddStripeCardViewModel.SetupResult(
                    paymentMethodId = paymentMethodId,
                    clientSecret = model.intent.clientSecret,
                    setupIntentId = model.intent.id,
                ),
            )
            // Returning here keeps a succeeded result from also reaching onError.
            return
        }
        callback.onError(IllegalStateException("Failed to succeed"))
    }
}
