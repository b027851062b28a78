package app.actions5

/**
 * Each action is handled once by ActionCollector on the screen. Flows add their own actions
 * (a URL or app to launch), which reach ActionCollector's onAction.
 */
interface RedirectPaymentAction {
    data object PaymentMethodAdded : RedirectPaymentAction
    data object NavigateBack : RedirectPaymentAction
    data class ShowToast(
        val message: String,
        val title: String? = null,
    ) : RedirectPaymentAction

    data class ShowAppNotInstalledDialog(val appName: String, val playStoreUrl: String) :
        RedirectPaymentAction
}
