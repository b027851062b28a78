package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import googlepay.AddGooglePayScreen
import googlepay.AddGooglePayViewModel
import googlepay.AddGooglePayViewModel.GooglePayListener
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.GooglePay
import payment.BrainTreeGooglePayInitSetupResponse

/**
 * Resolves AddGooglePayViewModel for the GooglePay destination. onBankAccountResult receives the
 * Braintree init response and a GooglePayListener, and is passed to the screen unchanged.
 */
@Composable
fun AddBankAccountSheet(
    destination: GooglePay,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    onSubmit: (String?, String) -> Unit,
    onBankAccountResult: (BrainTreeGooglePayInitSetupResponse, GooglePayListener) -> Unit
) {
    // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
    val viewModel: AddGooglePayViewModel = viewModel(
        checkNotNull(LocalViewModelStoreOwner.current), factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
    )
    AddGooglePayScreen(viewModel, onDismiss, onComplete, onSubmit, onBankAccountResult)
}
