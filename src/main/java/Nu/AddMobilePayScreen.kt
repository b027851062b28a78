/*
 * Shows the shared redirect payment screen for MobilePay, feeding it the view model's action
 * stream and the navigation and toast callbacks. The only action handled here is LaunchApp, which
 * opens the given URL with a view intent.
 */
package Nu

import app.actions5.RedirectPaymentScreen
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun AddMobilePayScreen(
    viewModel: AddMobilePayViewModel,
    onNavigateBack: () -> Unit,
    onPaymentMethodAdded: () -> Unit,
    onShowToast: (String?, String) -> Unit,
) {
    // The context is read here during composition because the onAction lambda runs later, outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current

    RedirectPaymentScreen(
        actions = viewModel.events,
        onNavigateBack = onNavigateBack,
        onPaymentMethodAdded = onPaymentMethodAdded,
        onShowToast = onShowToast,
        onAction = { action ->
            // Opens MobilePay with the setup URL; if it cannot be opened, the view model shows the install dialog
            if (action is AddMobilePayViewModel.LaunchApp) {
                try {
                    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
                } catch (e: ActivityNotFoundException) {
                    viewModel.onAppNotInstalled()
                }
            }
        },
    )
}
