package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.MobilePay
import Nu.AddMobilePayScreen
import Nu.AddMobilePayViewModel
import app.dispatch2.ViewModelStoreProvider
import viewmodel.LocalViewModelStoreOwner
import viewmodel.ViewModelResolver

@Composable
public fun AddPaymentMethodSheet(
    destination: MobilePay,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    onSubmit: (String, String) -> Unit
) {
    // Throws when no store owner is in composition scope, so the view model is never resolved
    // without an owner.
    val vmStoreOwner: ViewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val key = ViewModelStoreProvider.provide(vmStoreOwner)
    // Owners that have no default factory get empty extras, so AddMobilePayViewModel must be
    // creatable without any extras.
    val defaultExtras = if (vmStoreOwner is HasDefaultViewModelProviderFactory)
        vmStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    val viewModel = ViewModelResolver.resolve(AddMobilePayViewModel::class, vmStoreOwner, null, key, defaultExtras) as AddMobilePayViewModel
    AddMobilePayScreen(viewModel, onDismiss, onComplete, onSubmit)
}
