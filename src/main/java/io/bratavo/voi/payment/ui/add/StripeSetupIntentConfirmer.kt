/*
 * Turns a StripeCardFactoryHolder into a function that starts setup-intent confirmation: it stores
 * the caller's callback on the holder, then asks the lazily created factory to confirm on the
 * holder's fragment.
 */
package io.bratavo.voi.payment.ui.add

import com.stripe.android.ApiResultCallback
import com.stripe.android.model.ConfirmSetupIntentParams
import io.bratavo.voi.payment.ui.add.card.stripe.StripeCardFactoryHolder
import io.bratavo.voi.payment.ui.add.card.stripe.SetupIntentResultCallback
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel

internal class StripeSetupIntentConfirmer(private val receiver: StripeCardFactoryHolder) :
    (ConfirmSetupIntentParams, ApiResultCallback<AddStripeCardViewModel.SetupResult>) -> Unit {
    override fun invoke(
        params: ConfirmSetupIntentParams,
        callback: ApiResultCallback<AddStripeCardViewModel.SetupResult>
    ) {
        with(receiver) {
            // Set before confirming, so the result that arrives later through the host's
            // onActivityResult finds a callback; a second call replaces the earlier callback.
            cardCallback = SetupIntentResultCallback(callback)
            lazyPaymentFactory.value.confirmSetupIntent(fragment, params)
        }
    }
}
