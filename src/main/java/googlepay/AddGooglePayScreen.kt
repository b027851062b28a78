/*
 * Shows the shared redirect-payment screen, fed by the view model's event stream, and handles only
 * the LaunchGooglePay action itself. That action's setup response goes to the caller's launcher,
 * together with a ScreenListener tied to the same view model.
 */
package googlepay

import androidx.compose.runtime.Composable
import payment.BrainTreeGooglePayInitSetupResponse
import app.actions5.RedirectPaymentScreen

@Composable
fun AddGooglePayScreen(
    viewModel: AddGooglePayViewModel,
    onNavigateBack: () -> Unit,
    onPaymentMethodAdded: () -> Unit,
    onShowToast: (String?, String) -> Unit,
    onInitiateGooglePay: (
        BrainTreeGooglePayInitSetupResponse,
        AddGooglePayViewModel.GooglePayListener,
    ) -> Unit,
) {
    RedirectPaymentScreen(
        actions = viewModel.events,
        onNavigateBack = onNavigateBack,
        onPaymentMethodAdded = onPaymentMethodAdded,
        onShowToast = onShowToast,
        onAction = { action ->
            if (action is AddGooglePayViewModel.LaunchGooglePay) {
                // Each launch gets a new ScreenListener, so Google Pay outcomes are handled inside
                // this view model's coroutine scope.
                onInitiateGooglePay(action.setup, ScreenListener(viewModel))
            }
        },
    )
}
