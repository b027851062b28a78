package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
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
    val vm = hiltViewModel<AddTwintViewModel>()
    AddTwintScreen(vm, onDismiss, onBack, onSubmit)
}
