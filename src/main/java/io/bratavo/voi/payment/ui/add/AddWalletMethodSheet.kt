/*
 * Shows the Klarna add sheet: it resolves AddKlarnaViewModel in the current navigation entry's
 * store and passes it with the dismiss, complete and submit callbacks to AddKlarnaScreen.
 */
package io.bratavo.voi.payment.ui.add

import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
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
    // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
    val viewModel = viewModel<AddKlarnaViewModel>(
        checkNotNull(LocalViewModelStoreOwner.current), factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
    )
    // Recomposition gets the same view model back from the entry's store, so the screen's state
    // survives it.
    AddKlarnaScreen(viewModel, onDismiss, onComplete, onSubmit)
}
