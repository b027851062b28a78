/*
 * Asks the screen to show the app-not-installed dialog, taking Cyrazo's display name from string
 * resources and its store URL from the view model's app checker.
 */
package cyrazo

import app.actions5.RedirectPaymentAction
import app.navigation2.PaymentApp
import io.bratavo.voi.R

internal class OnAppNotInstalledCoroutine(
    private val viewModel: AddCyrazoRecurringViewModel,
) {
    suspend operator fun invoke() {
        viewModel.sendAction(
            RedirectPaymentAction.ShowAppNotInstalledDialog(
                appName = viewModel.resourceProvider.getFormattedString(R.string.recurring_payment_method_cyrazo),
                playStoreUrl = viewModel.appsInfoProvider.getStoreUrl(PaymentApp.CYRAZO),
            ),
        )
    }
}
