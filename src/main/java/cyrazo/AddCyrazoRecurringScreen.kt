package cyrazo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.actions5.RedirectPaymentScreen
import app.network.ActionLambda

@Composable
fun AddCyrazoRecurringScreen(viewModel: AddCyrazoRecurringViewModel, onNavigateBack: () -> Unit, onPaymentMethodAdded: () -> Unit, onShowToast: (String, String) -> Unit) {
    val context = LocalContext.current
    // Recreated only when the view model or the context changes.
    val onAction = remember(viewModel, context) {
        ActionLambda.create<AddCyrazoRecurringViewModel.LaunchApp>(context, viewModel)
    }
    // Arguments are passed by position, so their order, including the false flag, must match
    // RedirectPaymentScreen's parameter list.
    RedirectPaymentScreen(
        viewModel.events,
        onNavigateBack,
        onPaymentMethodAdded,
        onShowToast,
        false,
        onAction,
    )
}
