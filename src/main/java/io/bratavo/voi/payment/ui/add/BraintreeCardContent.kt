/*
 * Shows the Braintree card form. Its view model comes from the current entry's store and is built
 * by the activity's default factory, and the dismiss, back, submit and done callbacks are handed
 * to the screen.
 */
package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardScreen
import io.bratavo.voi.payment.ui.add.card.braintree.AddBraintreeCardViewModel
import app.payment2.NonceListener
import app.payment2.ThreeDsApi

@Composable
fun BraintreeCardContent(
    deps: ManagePaymentDestination.BraintreeCard,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onSubmit: (ThreeDsApi.RequestParameters, NonceListener) -> Unit,
    onDone: () -> Unit,
) {
    // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
    val vm = viewModel<AddBraintreeCardViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current), factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
    )
    // Arguments go by position in the order onDismiss, onBack, onDone, onSubmit, which differs
    // from this function's parameter order, so a change to either signature must be matched here.
    AddBraintreeCardScreen(vm, onDismiss, onBack, onDone, onSubmit)
}
