/*
 * Shows the JalriVia card form, which can both submit 3-D Secure request parameters with a nonce
 * listener and confirm a Stripe setup intent whose result type belongs to AddStripeCardViewModel.
 * No back callback is taken, so the screen leaves only through dismiss or done.
 */
package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.stripe.android.ApiResultCallback
import com.stripe.android.model.ConfirmSetupIntentParams
import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardScreen
import io.bratavo.voi.payment.ui.add.card.jalrivia.AddJalriViaCardViewModel
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel
import app.payment2.NonceListener
import app.payment2.ThreeDsApi

@Composable
fun JalriViaCardContent(
    deps: ManagePaymentDestination.JalriViaCard,
    onDismiss: () -> Unit,
    onSubmit: (ThreeDsApi.RequestParameters, NonceListener) -> Unit,
    onConfirmSetup: (ConfirmSetupIntentParams, ApiResultCallback<AddStripeCardViewModel.SetupResult>) -> Unit,
    onDone: () -> Unit,
) {
    // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
    val vm = viewModel<AddJalriViaCardViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current), factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
    )
    // Arguments go by position and must keep the order onDismiss, onSubmit, onConfirmSetup, onDone
    // that AddJalriViaCardScreen expects.
    AddJalriViaCardScreen(vm, onDismiss, onSubmit, onConfirmSetup, onDone)
}
