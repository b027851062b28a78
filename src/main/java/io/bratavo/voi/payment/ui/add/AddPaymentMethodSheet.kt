/*
 * Shows the MobilePay add sheet: it resolves AddMobilePayViewModel in the current navigation
 * entry's store and passes it with the dismiss, complete and submit callbacks to
 * AddMobilePayScreen.
 */
package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import io.bratavo.voi.payment.ui.add.ManagePaymentDestination.MobilePay
import Nu.AddMobilePayScreen
import Nu.AddMobilePayViewModel

/**
 * Throws when no view model store owner is provided or when the current activity is not a
 * ComponentActivity.
 */
@Composable
public fun AddPaymentMethodSheet(
    destination: MobilePay,
    onDismiss: () -> Unit,
    onComplete: () -> Unit,
    onSubmit: (String?, String) -> Unit
) {
    // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
    val viewModel = viewModel<AddMobilePayViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current), factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
    )
    AddMobilePayScreen(viewModel, onDismiss, onComplete, onSubmit)
}
