/*
 * Models adding a phone-based payment method. A nullable StateFlow of AddPhoneState moves through
 * processing, setup success, verification completed and error. errorMessage turns a
 * BackendException into user text by reading its error code. Four known codes map to specific
 * string resources, and any other code maps to a default message.
 */
package io.bratavo.voi.payment.ui.paymentmethods.pelsanix

import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.backend.Backend
import coroutines.UiCoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import backenderrors.BackendErrorCodeReader
import geo.GeoData
import app.scope.ScopedViewModel as BaseViewModel
import app.resources.ResourceProvider
import app.payment3.PaymentManager
import paymentmodels.CompleteSetup
import paymentmodels.SetupResult

class AddPhoneViewModel(
    private val remoteApi: Backend,
    private val geoData: GeoData,
    private val paymentManager: PaymentManager,
    private val resourceProvider: ResourceProvider,
    uiCoroutineContext: UiCoroutineContext,
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Nullable and starts as null, before any phone number is known.
     */
    private var phoneNumber: String? = null

    /**
     * Starts at null, meaning no step has begun. StateFlow drops a value equal to the current one,
     * so an equal data-class state will not notify collectors again.
     */
    private val _state = MutableStateFlow<AddPhoneState?>(null)
    val state = _state

    // Maps the backend error code to a user-facing message
    private fun errorMessage(e: BackendException) = resourceProvider.getString(
        when (BackendErrorCodeReader.read(e)) {
            "ErrPaymentMethodUnsupportedForSubscription" -> R.string.add_phone_error_payment_method_unsupported
            "ErrInvalidVerificationPin" -> R.string.add_phone_error_invalid_pin
            "ErrInvalidMsisdn" -> R.string.add_phone_error_invalid_phone
            "ErrAmountTooLarge" -> R.string.add_phone_error_amount_too_large
            else -> R.string.add_phone_error_default_message
        }
    )

    sealed class AddPhoneState {
        data class Processing(
            val message: String,
        ) : AddPhoneState()

        data class SuccessSetup(
            val setupResult: SetupResult,
        ) : AddPhoneState()

        // A plain class, not a data class, so each ErrorState instance is unequal to the last. The
        // StateFlow therefore emits a repeated error text again.
        class ErrorState(val error: String) : AddPhoneState()

        data class VerificationCompleted(
            val completeSetup: CompleteSetup,
        ) : AddPhoneState()
    }
}
