package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.PayPal
import app.camera.ui.AddPayPalScreen
import app.camera.ui.AddPayPalViewModel

/**
 * onPayPalResult has the same shape as PayPalInitiateFunction, which takes launch params and a
 * result listener and returns Unit. It is passed to the screen unchanged.
 */
@Composable
fun AddPayPalSheet(
    destination: PayPal,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    onSubmit: (String?, String) -> Unit,
    onPayPalResult: (AddPayPalViewModel.PayPalLaunchParams, AddPayPalViewModel.PayPalCallback) -> Unit
) {
    val viewModel = hiltViewModel<AddPayPalViewModel>()
    AddPayPalScreen(viewModel, onDismiss, onComplete, onSubmit, onPayPalResult)
}
