package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import googlepay.AddGooglePayScreen
import googlepay.AddGooglePayViewModel
import googlepay.AddGooglePayViewModel.GooglePayListener
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.GooglePay2
import payment.BrainTreeGooglePayInitSetupResponse
import app.dispatch2.ViewModelStoreProvider
import viewmodel.LocalViewModelStoreOwner
import viewmodel.ViewModelResolver

/**
 * Resolves AddGooglePayViewModel for the GooglePay2 destination. onBankAccountResult receives the
 * Braintree init response and a GooglePayListener, and is passed to the screen unchanged.
 */
@Composable
fun AddBankAccountSheet(
    destination: GooglePay2,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    onSubmit: (String, String) -> Unit,
    onBankAccountResult: (BrainTreeGooglePayInitSetupResponse, GooglePayListener) -> Unit
) {
    // Throws IllegalStateException when no ViewModelStoreOwner is provided through the composition
    // local.
    val vmStoreOwner: ViewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val key = ViewModelStoreProvider.provide(vmStoreOwner)
    val defaultExtras = if (vmStoreOwner is HasDefaultViewModelProviderFactory)
        vmStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    val viewModel = ViewModelResolver.resolve(AddGooglePayViewModel::class, vmStoreOwner, null, key, defaultExtras) as AddGooglePayViewModel
    AddGooglePayScreen(viewModel, onDismiss, onComplete, onSubmit, onBankAccountResult)
}
