/*
 * Hosts the shared redirect-payment screen for adding Klarna and opens the Primer checkout sheet
 * when the view model asks for it. The view model's events go to RedirectPaymentScreen, which
 * passes actions back through onAction. Only LaunchPrimer is handled here: it configures Primer
 * with the view model's listener and starts a Klarna vault session.
 */
package payment.klarna

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import io.primer.android.Primer
import io.primer.android.PrimerSessionIntent
import io.primer.android.data.settings.PrimerKlarnaOptions
import io.primer.android.data.settings.PrimerPaymentMethodOptions
import io.primer.android.data.settings.PrimerSettings
import io.primer.android.ui.settings.PrimerUIOptions
import java.util.Locale
import app.actions5.RedirectPaymentAction
import app.actions5.RedirectPaymentScreen

@Composable
fun AddKlarnaScreen(viewModel: AddKlarnaViewModel, onNavigateBack: () -> Unit, onPaymentMethodAdded: () -> Unit, onShowToast: (String?, String) -> Unit) {
  val context = LocalContext.current
  // The handler is remembered with viewModel and context as keys, so it is rebuilt only when
  // either changes. Any other action type falls through and does nothing here.
  val onAction = remember(viewModel, context) { { action: RedirectPaymentAction ->
      if (action is AddKlarnaViewModel.LaunchPrimer) {
        // Configure Primer for a Klarna vault session and open its checkout sheet.
        val settings = PrimerSettings(
          locale = Locale(action.languageCode),
          paymentMethodOptions = PrimerPaymentMethodOptions(klarnaOptions = PrimerKlarnaOptions()),
          uiOptions = PrimerUIOptions(isInitScreenEnabled = false, isSuccessScreenEnabled = false, isErrorScreenEnabled = false))
        // Configure runs before showPaymentMethod so the session opens with these settings and
        // sends its callbacks to the view model's listener.
        Primer.instance.configure(settings = settings, listener = viewModel.primerEventListener)
        // The VAULT intent saves the Klarna method instead of charging it, using the client token
        // the view model fetched.
        Primer.instance.showPaymentMethod(context, action.token, "KLARNA", PrimerSessionIntent.VAULT)
      }
    } }
  RedirectPaymentScreen(viewModel.events, onNavigateBack, onPaymentMethodAdded, onShowToast, false, onAction)
}
