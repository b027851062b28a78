package io.bratavo.voi.payment.ui.add

import com.stripe.android.ApiResultCallback
import com.stripe.android.model.ConfirmSetupIntentParams
import com.stripe.android.model.SetupIntent
import io.bratavo.voi.payment.ui.add.card.stripe.StripeCardFactoryHolder
import io.bratavo.voi.payment.ui.add.card.stripe.SetupIntentResultCallback

internal class StripeSetupIntentConfirmer(private val receiver: StripeCardFactoryHolder) :
    (ConfirmSetupIntentParams, ApiResultCallback<SetupIntent>) -> Unit {
    override fun invoke(
        params: ConfirmSetupIntentParams,
        callback: ApiResultCallback<SetupIntent>
    ) {
        with(receiver) {
            // Set before confirming so the host's onActivityResult can hand the result to this
            // callback. Each call replaces the previous callback.
            cardCallback = SetupIntentResultCallback(callback)
            lazyPaymentFactory.value.confirmSetupIntent(fragment, params)
        }
    }
}
