/*
 * Starts Twint setup as soon as the view model is created. It reads the current zone id and asks
 * the backend for a setup redirect URL. It then starts waiting for the redirect outcome and emits
 * an action to open that URL. A missing zone or a backend failure both end in the generic
 * error-and-back path.
 */
package payment.twint.ui

import app.actions5.BaseRedirectPaymentViewModel
import app.actions5.RedirectPaymentAction
import app.geo.AreaStatusProvider
import app.payment.redirect.PaymentRedirectCoordinator
import app.resources.ResourceProvider
import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch

class AddTwintViewModel(
    private val backend: BackendApi,
    private val geoData: AreaStatusProvider,
    resourceProvider: ResourceProvider,
    val paymentRedirectCoordinator: PaymentRedirectCoordinator,
    uiCoroutineContext: CoroutineContext
) : BaseRedirectPaymentViewModel(resourceProvider, uiCoroutineContext) {

    init {
        launch {
            val accountId = geoData.getState().value?.zoneId
            // Without a zone id, no backend call is made: the screen reports an error and goes
            // back.
            if (accountId == null) {
                emitGenericErrorAndBack()
                return@launch
            }
            when (val twintInitSetupResult = backend.initTwintSetup(accountId)) {
                is Result2.Success -> {
                    val redirectUrl = twintInitSetupResult.value.redirectUrl
                    // Started on the view model's scope so it outlives this setup coroutine.
                    this@AddTwintViewModel.launch {
                        AwaitRedirectResult(this@AddTwintViewModel).await()
                    }
                    // The waiting coroutine is launched before this action is sent, so listening
                    // for the outcome is set up ahead of opening the redirect.
                    sendAction(LaunchUrl(redirectUrl))
                }
                is Result2.Failure -> {
                    emitGenericErrorAndBack()
                }
            }
        }
    }

    data class LaunchUrl(val url: String) : RedirectPaymentAction
}
