package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import payment.twint.ui.AddTwintScreen
import payment.twint.ui.AddTwintViewModel

@Composable
fun PaymentOptionContent(
    deps: ManagePaymentDestination.Twint,
    onDismiss: () -> Unit,
    onBack: () -> Unit,
    onSubmit: (String?, String) -> Unit,
) {
    // Created without a factory, so this view model never receives the Twint destination.
    // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
    val vm = viewModel<AddTwintViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current), factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
    )
    AddTwintScreen(vm, onDismiss, onBack, onSubmit)
}
