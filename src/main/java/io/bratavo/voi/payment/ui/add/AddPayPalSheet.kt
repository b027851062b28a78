package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.PayPal2
import app.camera.ui.AddPayPalScreen
import app.camera.ui.AddPayPalViewModel
import app.dispatch2.ViewModelStoreProvider
import viewmodel.LocalViewModelStoreOwner
import viewmodel.ViewModelResolver

/**
 * onPayPalResult has the same shape as PayPalInitiateFunction, which takes launch params and a
 * result listener and returns Unit. It is passed to the screen unchanged.
 */
@Composable
fun AddPayPalSheet(
    destination: PayPal2,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    onSubmit: (String, String) -> Unit,
    onPayPalResult: (AddPayPalViewModel.PayPalLaunchParams, AddPayPalViewModel.PayPalResultListener) -> Unit
) {
    // Throws IllegalStateException when no ViewModelStoreOwner is provided through the composition
    // local.
    val vmStoreOwner: ViewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val key = ViewModelStoreProvider.provide(vmStoreOwner)
    val defaultExtras = if (vmStoreOwner is HasDefaultViewModelProviderFactory)
        vmStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    val viewModel = ViewModelResolver.resolve(AddPayPalViewModel::class, vmStoreOwner, null, key, defaultExtras) as AddPayPalViewModel
    AddPayPalScreen(viewModel, onDismiss, onComplete, onSubmit, onPayPalResult)
}
