/*
 * Starts a recurring Cyrazo payment setup as soon as the view model is created and reports the
 * outcome through the base class's events and actions. It reads the current zone, asks the backend
 * to start a setup for it, then listens for the setup result on the redirect coordinator and tells
 * the screen to open the returned URL. A missing zone, a backend failure or a failed setup all
 * lead to the generic error and navigating back, while a completed setup just navigates back.
 */
package cyrazo

import app.actions5.BaseRedirectPaymentViewModel
import app.actions5.RedirectPaymentAction
import app.geo.AreaStatusProvider
import app.navigation2.AppChecker
import app.payment.redirect.PaymentMethodType2
import app.payment.redirect.PaymentRedirectCoordinator
import app.payment.redirect.PaymentSetupResult
import app.resources.ResourceProvider
import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AddCyrazoRecurringViewModel(
    private val backend: BackendApi,
    private val geoData: AreaStatusProvider,
    resourceProvider: ResourceProvider,
    private val paymentRedirectCoordinator: PaymentRedirectCoordinator,
    val appsInfoProvider: AppChecker,
    uiCoroutineContext: CoroutineContext,
) : BaseRedirectPaymentViewModel(resourceProvider, uiCoroutineContext) {
    init {
        launch {
            // Takes a one-time snapshot of the area state; a null state and a null zoneId both
            // lead to the generic error and going back, with no backend call.
            val zoneInfo = geoData.getState().value
            val zoneId = zoneInfo?.zoneId
            if (zoneId == null) {
                emitGenericErrorAndBack()
                return@launch
            }
            when (val result = backend.initCyrazoRecurringSetup(zoneId)) {
                is Result2.Success -> {
                    // Runs in the view model's scope, independent of this coroutine.
                    this@AddCyrazoRecurringViewModel.launch {
                        // Only the first dispatch for CYRAZO_RECURRING is handled; dispatches for
                        // other providers are skipped.
                        paymentRedirectCoordinator.dispatches
                            .first { it.provider == PaymentMethodType2.CYRAZO_RECURRING }
                            .let { paymentSetupResult ->
                                when (paymentSetupResult) {
                                    is PaymentSetupResult.PaymentSetupCompleted -> navigateBack()
                                    is PaymentSetupResult.PaymentSetupFailed -> emitGenericErrorAndBack()
                                }
                            }
                    }
                    // Sent only after the result listener above has been launched; the URL comes
                    // from the backend's setup response.
                    sendAction(LaunchApp(result.value.redirectUrl))
                }
                is Result2.Failure -> {
                    emitGenericErrorAndBack()
                }
            }
        }
    }

    /**
     * Carries the setup URL to the screen, whose action handler reacts to this action type only.
     */
    data class LaunchApp(val url: String) : RedirectPaymentAction
}
