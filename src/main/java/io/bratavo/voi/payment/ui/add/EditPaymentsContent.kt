package io.bratavo.voi.payment.ui.add

import app.actions.MultiplexFunction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.dispatch3.ClickAction
import extras.createExtras
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.EditPayments
import io.bratavo.voi.payment.ui.edit.EditPaymentsScreen
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel
import identity.verification.compose.BackStack
import identity.verification.compose.NavKey
import app.dispatch2.ViewModelStoreProvider
import state.ApiModel2
import viewmodel.LocalViewModelStoreOwner
import viewmodel.ViewModelResolver

@Composable
fun EditPaymentsContent(
    destination: EditPayments,
    onDismiss: () -> Unit,
    backStack: BackStack<NavKey>?,
    paymentMethods: ApiModel2
) {
    // This is remembered per destination, so the same dispatch object goes into the extras on
    // every recomposition.
    val dispatch = remember(destination) { MultiplexFunction(destination, 2) }
    val vmStoreOwner: ViewModelStoreOwner = LocalViewModelStoreOwner.current
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val key = ViewModelStoreProvider.provide(vmStoreOwner)
    val defaultExtras = if (vmStoreOwner is HasDefaultViewModelProviderFactory)
        vmStoreOwner.defaultViewModelCreationExtras else CreationExtras.Empty
    // dispatch is added on top of the owner's default extras. Owners without a default factory
    // start from CreationExtras.Empty.
    val extras = createExtras(defaultExtras, dispatch)
    val viewModel = ViewModelResolver.resolve(EditPaymentsViewModel::class, vmStoreOwner, null, key, extras) as EditPaymentsViewModel

    // The effect restarts only when value() changes, and it fetches only when the new value is
    // positive. For example, 0 to 2 fetches, but 2 to 0 does not.
    LaunchedEffect(paymentMethods.value()) {
        EditPaymentsRefreshEffect(viewModel, paymentMethods)
    }
    // The click action is remembered per backStack, and a null backStack is still wrapped.
    EditPaymentsScreen(viewModel, onDismiss, remember(backStack) { ClickAction(backStack, 2) })
}
