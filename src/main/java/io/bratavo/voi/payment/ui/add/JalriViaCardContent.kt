package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.ConfirmSetupIntentParams
import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardScreen
import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardViewModel
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel
import app.payment2.NonceListener
import app.payment2.ThreeDsApi

/**
 * There is no back callback here. onSubmit carries the 3DS request with a nonce listener, and
 * onConfirmSetup confirms a Stripe setup intent.
 */
@Composable
fun JalriViaCardContent(
    deps: ManagePaymentDestination.JalriViaCard,
    onDismiss: () -> Unit,
    onSubmit: (ThreeDsApi.RequestParameters, NonceListener) -> Unit,
    onConfirmSetup: (ConfirmSetupIntentParams, ApiResultCallback<AddStripeCardViewModel.SetupResult>) -> Unit,
    onDone: () -> Unit,
) {
    val vm = hiltViewModel<AddJalriViaCardViewModel>()
    AddJalriViaCardScreen(vm, onDismiss, onSubmit, onConfirmSetup, onDone)
}
