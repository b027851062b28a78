package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.MobilePay
import Nu.AddMobilePayScreen
import Nu.AddMobilePayViewModel

@Composable
public fun AddPaymentMethodSheet(
    destination: MobilePay,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    onSubmit: (String?, String) -> Unit
) {
    val viewModel = hiltViewModel<AddMobilePayViewModel>()
    AddMobilePayScreen(viewModel, onDismiss, onComplete, onSubmit)
}
