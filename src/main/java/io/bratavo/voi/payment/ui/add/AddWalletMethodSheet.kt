package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.Klarna
import payment.klarna.AddKlarnaScreen
import payment.klarna.AddKlarnaViewModel

@Composable
fun AddWalletMethodSheet(
    destination: Klarna,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    onSubmit: (String?, String) -> Unit
) {
    val viewModel = hiltViewModel<AddKlarnaViewModel>()
    AddKlarnaScreen(viewModel, onDismiss, onComplete, onSubmit)
}
