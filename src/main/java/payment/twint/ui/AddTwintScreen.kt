/*
 * Binds the Twint view model's event stream to the shared redirect payment screen and forwards the
 * caller's navigation and toast callbacks.
 */
package payment.twint.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.activityscore.ui.UriActionHandler
import app.actions5.RedirectPaymentScreen

@Composable
fun AddTwintScreen(
    viewModel: AddTwintViewModel,
    onNavigateBack: () -> Unit,
    onPaymentMethodAdded: () -> Unit,
    onShowToast: (String?, String) -> Unit
) {
    val context = LocalContext.current
    // remember keyed on context keeps one UriActionHandler across recompositions and builds a new
    // one only when the context changes.
    RedirectPaymentScreen(
        actions = viewModel.events,
        onNavigateBack = onNavigateBack,
        onPaymentMethodAdded = onPaymentMethodAdded,
        onShowToast = onShowToast,
        onAction = remember(context) { UriActionHandler(context, 1) }
    )
}
