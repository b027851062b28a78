package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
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
    // The destination's flag goes to the view model's assisted factory.
    val viewModel = hiltViewModel<EditPaymentsViewModel, EditPaymentsViewModel.Factory>(
        creationCallback = { factory -> factory.create(destination.autoClose) },
    )

    // The effect restarts only when the count changes, and it fetches only when the new value is
    // positive. For example, 0 to 2 fetches, but 2 to 0 does not.
    LaunchedEffect(paymentMethods.intValue) {
        EditPaymentsRefreshEffect(viewModel, paymentMethods)
    }
    // Adding a method opens the picker of the kinds the rider can add.
    EditPaymentsScreen(viewModel, onDismiss, remember(backStack) { { backStack.add(ManagePaymentDestination.Picker()) } })
}
