package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.payment.pelsanix.AddPelsanixScreen
import app.payment.pelsanix.AddPelsanixViewModel

@Composable
fun PaymentSelectionContent(
    deps: ManagePaymentDestination.Pelsanix,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onSubmit: (String?, String) -> Unit,
) {
    // This view model is obtained without a factory, so the Pelsanix destination is not passed in.
    // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
    val vm = viewModel<AddPelsanixViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current), factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
    )
    AddPelsanixScreen(vm, onDismiss, onBack, onSubmit)
}
