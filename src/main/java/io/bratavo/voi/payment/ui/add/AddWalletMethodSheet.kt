package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.Klarna
import payment.klarna.AddKlarnaScreen
import payment.klarna.AddKlarnaViewModel
import app.dispatch2.ViewModelStoreProvider
import viewmodel.LocalViewModelStoreOwner
import viewmodel.ViewModelResolver

@Composable
fun AddWalletMethodSheet(
    destination: Klarna,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    onSubmit: (String?, String) -> Unit
) {
    // The lookup is the same as for the other sheets; only the resolved type, AddKlarnaViewModel,
    // differs.
    val vmStoreOwner: ViewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val key = ViewModelStoreProvider.provide(vmStoreOwner)
    // Owners without a default factory contribute CreationExtras.Empty rather than null.
    val defaultExtras = if (vmStoreOwner is HasDefaultViewModelProviderFactory)
        vmStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    val viewModel = ViewModelResolver.resolve(AddKlarnaViewModel::class, vmStoreOwner, null, key, defaultExtras) as AddKlarnaViewModel
    AddKlarnaScreen(viewModel, onDismiss, onComplete, onSubmit)
}
