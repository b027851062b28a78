/*
 * On creation, reads the current zone and asks the backend to begin a Braintree Google Pay setup
 * for it. On success it keeps the returned setupIntentId as merchantId and emits LaunchGooglePay
 * for the screen to start the payment sheet. A missing zone or a backend failure emits the generic
 * error and navigates back instead. ScreenListener later reads merchantId and requestTag to
 * complete the setup, so setup must succeed before any nonce is delivered.
 */
package googlepay

import app.geo.AreaStatusProvider
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.launch
import payment.BrainTreeGooglePayInitSetupResponse
import app.payment3.PaymentManager
import app.actions5.BaseRedirectPaymentViewModel
import app.actions5.RedirectPaymentAction
import app.resources.ResourceProvider
import app.result.Result2
import java.util.UUID
import kotlin.coroutines.CoroutineContext

class AddGooglePayViewModel(
    private val backend: BackendApi,
    private val geoData: AreaStatusProvider,
    internal val paymentManager: PaymentManager,
    resourceProvider: ResourceProvider,
    uiCoroutineContext: CoroutineContext,
) : BaseRedirectPaymentViewModel(resourceProvider, uiCoroutineContext) {
    /**
     * Stays null until the setup call succeeds. ScreenListener's requireNotNull throws if a nonce
     * arrives while it is still null.
     */
    internal var merchantId: String? = null

    /**
     * Fixed once per view model instance and sent with the completion call.
     */
    internal val requestTag = UUID.randomUUID().toString()

    init {
        launch {
            // A null state value and a null zoneId are both treated as "no zone".
            val zoneId = geoData.getState().value?.zoneId
            if (zoneId == null) {
                emitGenericErrorAndBack()
                return@launch
            }
            // The merchantId is assigned before the action is sent, so it is already set by the
            // time the sheet can return a nonce.
            when (val result = backend.beginBraintreeGooglePaySetup(zoneId)) {
                is Result2.Success -> {
                    merchantId = result.value.setupIntentId
                    sendAction(LaunchGooglePay(result.value))
                }

                is Result2.Failure -> emitGenericErrorAndBack()
            }
        }
    }

    data class LaunchGooglePay(
        val setup: BrainTreeGooglePayInitSetupResponse,
    ) : RedirectPaymentAction

    /**
     * Receives the three outcomes of the Google Pay flow: a nonce with optional client data, a
     * failure, or a user cancel.
     */
    interface GooglePayListener {
        fun onNonce(nonce: String, clientData: String?)
        fun onFailure()
        fun onCancel()
    }
}
