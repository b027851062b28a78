/*
 * Shows the PayPal add sheet: it resolves AddPayPalViewModel in the current navigation entry's
 * store and passes it, with the host's callbacks unchanged, to AddPayPalScreen.
 */
package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.PayPal
import app.camera.ui.AddPayPalScreen
import app.camera.ui.AddPayPalViewModel

/**
 * Requires a composition with a view model store owner and an activity that is a
 * ComponentActivity; otherwise checkNotNull or the cast throws.
 */
@Composable
fun AddPayPalSheet(
    destination: PayPal,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    onSubmit: (String?, String) -> Unit,
    onPayPalResult: (AddPayPalViewModel.PayPalLaunchParams, AddPayPalViewModel.PayPalCallback) -> Unit
) {
    // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
    val viewModel: AddPayPalViewModel = viewModel(
        checkNotNull(LocalViewModelStoreOwner.current), factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
    )
    AddPayPalScreen(viewModel, onDismiss, onComplete, onSubmit, onPayPalResult)
}
