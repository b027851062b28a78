/*
 * Turns each screen effect from the view model into one of the screen's callbacks. Finished and
 * Cancelled map to navigation. Authenticate and SetupIntent are forwarded with the view model's
 * own nonce listener or setup-intent callback, so their results come back to the view model.
 */
package io.bratavo.voi.payment.ui.add.card.jalrivia

import com.stripe.android.ApiResultCallback
import com.stripe.android.model.ConfirmSetupIntentParams

import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel

import app.payment2.NonceListener
import app.payment2.ThreeDsApi

import kotlinx.coroutines.flow.FlowCollector

class ScreenEffectCollector(
    private val onPaymentMethodAdded: () -> Unit,
    private val onNavigateBack: () -> Unit,
    private val onInitiate3DS: (ThreeDsApi.RequestParameters, NonceListener) -> Unit,
    private val viewModel: AddJalriViaCardViewModel,
    private val onConfirmSetupIntent: (ConfirmSetupIntentParams, ApiResultCallback<AddStripeCardViewModel.SetupResult>) -> Unit,
) : FlowCollector<AddJalriViaCardViewModel.ScreenEffect> {
    /**
     * Runs on the coroutine that collects the flow and calls each callback directly, so a slow
     * callback delays handling of the next effect.
     */
    override suspend fun emit(value: AddJalriViaCardViewModel.ScreenEffect) {
        when (value) {
            AddJalriViaCardViewModel.ScreenEffect.Finished -> onPaymentMethodAdded()
            AddJalriViaCardViewModel.ScreenEffect.Cancelled -> onNavigateBack()
            is AddJalriViaCardViewModel.ScreenEffect.Authenticate -> onInitiate3DS(
                value.params,
                viewModel.nonceListener
            )
            is AddJalriViaCardViewModel.ScreenEffect.SetupIntent -> onConfirmSetupIntent(
                value.params,
                viewModel.setupIntentCallback
            )
        }
    }
}
