package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import dagger.hilt.android.lifecycle.withCreationCallback
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.EditPayments
import io.bratavo.voi.payment.ui.edit.EditPaymentsScreen
import io.bratavo.voi.payment.ui.edit.EditPaymentsViewModel

@Composable
fun EditPaymentsContent(
    destination: EditPayments,
    onDismiss: () -> Unit,
    backStack: NavBackStack<NavKey>,
    paymentMethods: MutableIntState
) {
    // The destination's flag goes to the view model's assisted factory. The entry's store keeps the
    // view model; the activity's default factory (the app's view model map) builds it, as the
    // entry's own default factory knows no app view model.
    val owner = checkNotNull(LocalViewModelStoreOwner.current)
    val viewModel: EditPaymentsViewModel = viewModel(
        EditPaymentsViewModel::class, owner, null, (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
        (owner as HasDefaultViewModelProviderFactory).defaultViewModelCreationExtras
            .withCreationCallback { factory: EditPaymentsViewModel.Factory -> factory.create(destination.autoClose) },
    )

    // The effect restarts only when the count changes, and it fetches only when the new value is
    // positive. For example, 0 to 2 fetches, but 2 to 0 does not.
    LaunchedEffect(paymentMethods.intValue) {
        EditPaymentsRefreshEffect(viewModel, paymentMethods)
    }
    // Adding a method opens the picker of the kinds the rider can add.
    EditPaymentsScreen(viewModel, onDismiss, remember(backStack) { { backStack.add(ManagePaymentDestination.Picker()) } })
}
