package io.bratavo.voi.payment.ui.add

import app.render.AddAdyenViewModel
import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import paymentmethods.AddAdyenScreen

@Composable
fun PaymentFormContent(
    key: ManagePaymentDestination.Adyen,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onSubmit: (String, String) -> Unit,
) {
    // The assisted factory receives the Adyen destination, so the view model is keyed to it.
    val vm =
        hiltViewModel<AddAdyenViewModel, AddAdyenViewModel.Factory>(
            creationCallback = { factory -> factory.create(key) },
        )
    AddAdyenScreen(vm, onDismiss, onBack, onSubmit)
}
