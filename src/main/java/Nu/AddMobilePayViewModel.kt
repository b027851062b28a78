/*
 * Runs MobilePay setup. On creation it reads the current zone, asks the backend for a setup
 * redirect URL, starts waiting for a MobilePay redirect result, and then emits LaunchApp so the
 * screen opens that URL. The redirect coordinator's result ends setup: completion navigates back,
 * and failure shows a generic error and goes back. The screen calls onAppNotInstalled when the URL
 * cannot be opened, which emits an app-not-installed dialog with a store link.
 */
package Nu

import app.payment.redirect.PaymentMethodType2
import app.payment.redirect.PaymentRedirectCoordinator
import app.payment.redirect.PaymentSetupResult
import app.resources.ResourceProvider
import kotlinx.coroutines.flow.first
import app.geo.AreaStatusProvider
import app.actions5.BaseRedirectPaymentViewModel
import app.actions5.RedirectPaymentAction
import app.navigation2.AppChecker
import app.navigation2.PaymentApp
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import app.result.Result2

/*
Flow
1) Query API to fetch the MobilePay setup redirect URL
2) Launch MobilePay to setup payment
3) Return to the app;
   -> failed response: show error and go back
   -> successful response: navigate back
*/
class AddMobilePayViewModel(
    private val backend: BackendApi,
    private val geoData: AreaStatusProvider,
    resourceProvider: ResourceProvider,
    private val paymentRedirectCoordinator: PaymentRedirectCoordinator,
    private val appsInfoProvider: AppChecker,
    uiCoroutineContext: CoroutineContext,
) : BaseRedirectPaymentViewModel(resourceProvider, uiCoroutineContext) {

    init {
        launch {
            // Both the zone state and its zoneId must be present. If either is null, setup stops
            // with a generic error before any backend call.
            val zone = geoData.getState().value
            val zoneId = zone?.zoneId

            if (zone == null || zoneId == null) {
                emitGenericErrorAndBack()
                return@launch
            }

            when (val loyaltyResult = backend.initMobilePaySetup(zoneId)) {
                is Result2.Success -> {
                    val mpSetup = loyaltyResult.value

                    // The listener starts before LaunchApp is sent, so it is already collecting
                    // when the user returns from MobilePay.
                    awaitRedirectResult()

                    sendAction(LaunchApp(mpSetup.redirectUrl))
                }

                is Result2.Failure -> emitGenericErrorAndBack()
            }
        }
    }

    private fun awaitRedirectResult() {
        launch {
            // first suspends until a dispatch for MOBILEPAY arrives and ignores other providers.
            // Collection then stops, so each view model handles only one result.
            val result = paymentRedirectCoordinator.dispatches.first {
                it.provider == PaymentMethodType2.MOBILEPAY
            }
            when (result) {
                is PaymentSetupResult.PaymentSetupCompleted -> navigateBack()
                is PaymentSetupResult.PaymentSetupFailed -> emitGenericErrorAndBack()
            }
        }
    }

    fun onAppNotInstalled() {
        launch {
            // Only the country "FI" selects the Finnish app. Any other value, including a null
            // state, falls back to the Danish listing.
            val app = when (geoData.getState().value?.country) {
                "FI" -> PaymentApp.MOBILEPAY_FI
                else -> PaymentApp.MOBILEPAY_DK
            }

            sendAction(
                RedirectPaymentAction.ShowAppNotInstalledDialog(
                    appName = resourceProvider.getFormattedString(R.string.payment_mobilePay_app_name),
                    playStoreUrl = appsInfoProvider.getStoreUrl(app),
                ),
            )
        }
    }

    /**
     * Carries the backend's redirect URL, and only the screen's onAction handles it.
     */
    data class LaunchApp(val url: String) : RedirectPaymentAction
}
