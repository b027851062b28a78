package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import app.payment.pelsanix.AddPelsanixScreen
import app.payment.pelsanix.AddPelsanixViewModel

@Composable
fun PaymentSelectionContent(
    deps: ManagePaymentDestination.Pelsanix,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onSubmit: (String, String) -> Unit,
) {
    // This view model is obtained without a factory, so the Pelsanix destination is not passed in.
    val vm = hiltViewModel<AddPelsanixViewModel>()
    AddPelsanixScreen(vm, onDismiss, onBack, onSubmit)
}
