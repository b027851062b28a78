package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import buttons.primaryButton
import io.bratavo.voi.R
import io.bratavo.voi.compose.views.dialog.AlertDialog
import identity.verification.compose.BackStack
import identity.verification.compose.NavKey
import app.payment.ui.PaymentMethodListViewModel
import paymentmethods.Screen

@Composable
fun AddPaymentMethodContent(
    key: ManagePaymentDestination.Picker,
    cardState: BackStack<NavKey>,
    onBack: () -> Unit,
    onDone: () -> Unit,
) {
    // The view model is built through its assisted factory, so each Picker destination key gets
    // its own list.
    val list =
        hiltViewModel<PaymentMethodListViewModel, PaymentMethodListViewModel.Factory>(
            creationCallback = { factory -> factory.create(key) },
        )

    // Kept across recompositions. A null message hides the dialog, and dismissing or pressing OK
    // resets it to null.
    val alert: MutableState<String?> = remember { mutableStateOf(null) }
    val alertMessage = alert.value
    if (alertMessage != null) {
        AlertDialog(
            isDismissible = true,
            title = stringResource(R.string.payment_method_saving_error_title),
            message = alertMessage,
            onDismiss = { alert.value = null },
            primaryButton =
                primaryButton(
                    text = stringResource(R.string.ok),
                    onClick = {
                        alert.value = null
                    },
                ),
        )
    }

    // With more than one entry, pop the top card and report onBack. Otherwise the flow ends
    // through onDone and the stack is left as is.
    val backClick: () -> Unit = {
        if (cardState.size > 1) {
            cardState.removeLast()
            onBack()
        } else {
            onDone()
        }
    }
    // Clears any open error first so the dialog does not stay over the pushed screen.
    val navigate: (NavKey) -> Unit = { destination ->
        alert.value = null
        cardState.add(destination)
    }
    Screen(viewModel = list, onBackClick = backClick, onNavigate = navigate)
}
