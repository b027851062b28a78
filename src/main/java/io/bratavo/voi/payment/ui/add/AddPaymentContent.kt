/*
 * Wraps three navigation callbacks in a class whose invoke composable shows the Cyrazo recurring
 * add screen, handing it a view model from the current store owner and passing the callbacks
 * through unchanged.
 */
package io.bratavo.voi.payment.ui.add

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import cyrazo.AddCyrazoRecurringScreen
import cyrazo.AddCyrazoRecurringViewModel

class AddPaymentContent(
    val onNavigateBack: () -> Unit,
    val onPaymentMethodAdded: () -> Unit,
    val onShowToast: (String?, String) -> Unit,
) {
    /**
     * The suppression covers a lowercase composable; the nav host runs it by calling the instance
     * with its entry key.
     */
    @SuppressLint("ComposableNaming")
    @Composable
    operator fun invoke(
        destination: ManagePaymentDestination.CyrazoRecurring,
    ) {
        // checkNotNull throws if no store owner is provided, and the cast fails if the current
        // activity is missing or is not a ComponentActivity.
        AddCyrazoRecurringScreen(
            // As EditPaymentsContent: the entry's store keeps it, the activity's factory (the view model map) builds it.
            viewModel = viewModel<AddCyrazoRecurringViewModel>(
                checkNotNull(LocalViewModelStoreOwner.current), factory = (LocalActivity.current as ComponentActivity).defaultViewModelProviderFactory,
            ),
            onNavigateBack = onNavigateBack,
            onPaymentMethodAdded = onPaymentMethodAdded,
            onShowToast = onShowToast,
        )
    }
}
