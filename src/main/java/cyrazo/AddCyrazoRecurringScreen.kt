package cyrazo

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.actions5.RedirectPaymentScreen
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.actions5.RedirectPaymentAction
import kotlinx.coroutines.launch

@Composable
fun AddCyrazoRecurringScreen(viewModel: AddCyrazoRecurringViewModel, onNavigateBack: () -> Unit, onPaymentMethodAdded: () -> Unit, onShowToast: (String?, String) -> Unit) {
    val context = LocalContext.current
    // Recreated only when the view model or the context changes. Opens the Cyrazo app with the
    // setup URL; when no app can open it, the view model offers to install the app.
    val onAction = remember(viewModel, context) {
        { action: RedirectPaymentAction ->
            if (action is AddCyrazoRecurringViewModel.LaunchApp) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
                } catch (e: ActivityNotFoundException) {
                    viewModel.launch { OnAppNotInstalledCoroutine(viewModel)() }
                }
            }
        }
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
