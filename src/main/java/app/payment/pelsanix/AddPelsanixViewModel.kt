/*
 * Holds a two-step phone-then-PIN setup flow whose state starts at phone entry. The submit
 * handlers launch the verifyPhone and verifyPin extension coroutines, which move the state through
 * Processing and show failures as toasts. The phone step saves a token that the PIN step reads, so
 * a PIN must not be submitted before a phone step has succeeded.
 */
package app.payment.pelsanix

import app.actions5.BaseRedirectPaymentViewModel
import app.backend.apicall.errorCode
import app.geo.AreaStatusProvider
import app.resources.ResourceProvider
import app.payment3.PaymentManager
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AddPelsanixViewModel(
	internal val remoteApi: BackendApi,
	internal val geoData: AreaStatusProvider,
	internal val paymentManager: PaymentManager,
	resourceProvider: ResourceProvider,
	uiCoroutineContext: CoroutineContext
) : BaseRedirectPaymentViewModel(resourceProvider, uiCoroutineContext) {

	sealed class UiState {
		data object PhoneEntry : UiState()
		data class Processing(val message: String) : UiState()
		data object PinEntry : UiState()
	}

	/**
	 * This is internal so the extension coroutines can write it, and screens see only the
	 * read-only flow below.
	 */
	internal val uiState = MutableStateFlow<UiState>(UiState.PhoneEntry)
	val uiStateFlow = uiState.asStateFlow()
	/**
	 * This is set to the setup intent id when verifyPhone succeeds, and verifyPin fails
	 * requireNotNull while it is null.
	 */
	internal var verificationToken: String? = null

	/** The screen's continue button: asks for a PIN to the number (VerifyPhoneCoroutine). */
	fun onPhoneNumberSubmitted(phoneNumber: String) {
		launch { verifyPhone(phoneNumber) }
	}

	/** The screen's verify button: completes the setup with the PIN (VerifyPinCoroutine). */
	fun onVerificationCodeSubmitted(pin: String) {
		launch { verifyPin(pin) }
	}

	companion object {
		/**
		 * An unknown code, or any exception that is not a BackendException, gives the generic
		 * error message.
		 */
		internal fun errorMessageFor(viewModel: AddPelsanixViewModel, exception: Throwable): String {
			val backendErrorCode = (exception as? BackendException)?.errorCode
			return when (backendErrorCode) {
				"ErrInvalidVerificationPin" -> R.string.err_generic_invalid_mobile_verification_pin
				"ErrInvalidMsisdn" -> R.string.err_generic_invalid_mobile_number
				else -> R.string.err_generic
			}.let {
				viewModel.resourceProvider.getFormattedString(
					it,
				)
			}
		}
	}
}
