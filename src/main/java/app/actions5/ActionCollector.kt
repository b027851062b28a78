/*
 * Sends each collected RedirectPaymentAction to one screen callback, except the app-not-installed
 * action, which is stored in Compose state that the screen reads to show its dialog.
 */
package app.actions5

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

class ActionCollector(
    private val onPaymentMethodAdded: () -> Unit,
    private val onNavigateBack: () -> Unit,
    private val onShowToast: (String?, String) -> Unit,
    private val onAction: (RedirectPaymentAction) -> Unit,
    private val dialogState: MutableState<RedirectPaymentAction.ShowAppNotInstalledDialog?>,
) : FlowCollector<RedirectPaymentAction> {
    override suspend fun emit(value: RedirectPaymentAction) {
        // The two objects match by equality and the two data classes by type; any other
        // implementation, such as one a flow adds itself, goes to onAction.
        when (value) {
            RedirectPaymentAction.PaymentMethodAdded -> onPaymentMethodAdded()
            RedirectPaymentAction.NavigateBack -> onNavigateBack()
            is RedirectPaymentAction.ShowToast -> onShowToast(value.title, value.message)
            is RedirectPaymentAction.ShowAppNotInstalledDialog -> dialogState.value = value
            else -> onAction(value)
        }
    }
}
