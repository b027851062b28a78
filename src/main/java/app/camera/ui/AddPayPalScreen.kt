/*
 * Composable that connects the PayPal add flow to RedirectPaymentScreen: each LaunchPayPal action
 * calls onInitiatePayPal with a new PayPalCallbackAdapter over the same view model.
 */
package app.camera.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.actions5.RedirectPaymentScreen

@Composable
fun AddPayPalScreen(
    viewModel: AddPayPalViewModel,
    onNavigateBack: () -> Unit,
    onPaymentMethodAdded: () -> Unit,
    onShowToast: (String?, String) -> Unit,
    onInitiatePayPal: (params: AddPayPalViewModel.PayPalLaunchParams, callback: AddPayPalViewModel.PayPalCallback) -> Unit
) {
    RedirectPaymentScreen(
        actions = viewModel.events,
        onNavigateBack = onNavigateBack,
        onPaymentMethodAdded = onPaymentMethodAdded,
        onShowToast = onShowToast,
        onAction = remember(onInitiatePayPal, viewModel) {
            { action ->
                if (action is AddPayPalViewModel.LaunchPayPal) onInitiatePayPal(action.params, PayPalCallbackAdapter(viewModel))
            }
        }
    )
}
