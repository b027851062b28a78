package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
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
    val viewModel = hiltViewModel<AddGooglePayViewModel>()
    AddGooglePayScreen(viewModel, onDismiss, onComplete, onSubmit, onBankAccountResult)
}
