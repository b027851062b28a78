/*
 * View model that starts a Braintree PayPal setup as soon as it is created. Its init coroutine
 * reads the current zone and asks the backend for a setup intent. On success it stores the intent
 * id in customerId and emits a LaunchPayPal action with the client token, locale and PayPal texts.
 * A missing zone or a backend failure ends in a generic error and back navigation.
 * PayPalCallbackAdapter later reads customerId, attemptId and paymentManager to finish the setup.
 */
package app.camera.ui

import app.actions5.BaseRedirectPaymentViewModel
import app.actions5.RedirectPaymentAction
import app.geo.AreaStatusProvider
import app.payment3.PaymentManager
import app.resources.ResourceProvider
import app.result.Result2
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import java.util.UUID
import kotlinx.coroutines.launch
import locale.LanguagePreferences
import kotlin.coroutines.CoroutineContext

class AddPayPalViewModel(
    private val backend: BackendApi,
    private val geoData: AreaStatusProvider,
    val paymentManager: PaymentManager,
    resourceProvider: ResourceProvider,
    private val languagePreferences: LanguagePreferences,
    uiCoroutineContext: CoroutineContext
) : BaseRedirectPaymentViewModel(
    resourceProvider,
    uiCoroutineContext
) {
    /**
     * Generated once per instance, so the launch parameters and the later completion call carry
     * the same id.
     */
    val attemptId = UUID.randomUUID().toString()

    data class PayPalLaunchParams(
        val clientToken: String,
        val setupIntentId: String,
        val attemptId: String,
        val localeCode: String,
        val billingAgreementDescription: String?,
        val merchantName: String?,
    )

    interface PayPalCallback {
        fun onNonce(nonce: String, deviceData: String?)
        fun onFailure()
        fun onCancel()
    }

    /**
     * Null until the setup call succeeds; PayPalCallbackAdapter passes it through requireNotNull,
     * so a nonce that arrives earlier throws.
     */
    var customerId: String? = null

    init {
        launch {
            // A missing state value or a missing zone id both lead to the error path.
            val zoneProvider = geoData.getState().value?.zoneId
            if (zoneProvider == null) {
                emitGenericErrorAndBack()
                return@launch
            }
            when (val result = backend.beginBraintreePayPalSetup(zoneProvider)) {
                is Result2.Success -> {
                    val setupIntent = result.value
                    customerId = setupIntent.setupIntentId
                    val locale = languagePreferences.getLanguage().code
                    sendAction(
                        LaunchPayPal(
                            PayPalLaunchParams(
                                clientToken = setupIntent.clientToken,
                                setupIntentId = setupIntent.setupIntentId,
                                attemptId = attemptId,
                                localeCode = locale,
                                billingAgreementDescription = resourceProvider.getFormattedString(R.string.payment_paypal_agreement_description),
                                merchantName = resourceProvider.getString(R.string.payment_paypal_merchant),
                            )
                        )
                    )
                }

                is Result2.Failure -> {
                    emitGenericErrorAndBack()
                    return@launch
                }
            }
        }
    }

    data class LaunchPayPal(val params: PayPalLaunchParams) : RedirectPaymentAction
}
