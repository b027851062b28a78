/*
 * Sends the PIN with the saved intent id. On failure it returns to PIN entry with a mapped error
 * toast. On success it refreshes the default payment method before navigating back.
 */
package app.payment.pelsanix

import app.actions5.RedirectPaymentAction
import io.bratavo.voi.R
import app.result.Result2

/** Completes the setup with [pin]; on success refreshes the payment method and navigates back. */
internal suspend fun AddPelsanixViewModel.verifyPin(pin: String) {
	uiState.value = AddPelsanixViewModel.UiState.Processing(resourceProvider.getFormattedString(R.string.verifying_pin))
	val response =
		remoteApi.completePelsanixSetup(
			intentId = requireNotNull(verificationToken),
			userVerificationPin = pin,
		)

	when (response) {
		is Result2.Failure -> {
			// The token is kept, so the user can retry another PIN.
			uiState.value = AddPelsanixViewModel.UiState.PinEntry
			sendAction(RedirectPaymentAction.ShowToast(AddPelsanixViewModel.errorMessageFor(this, response.error), null))
		}
		is Result2.Success -> {
			paymentManager.fetchDefaultPaymentMethod()
			navigateBack()
		}
	}
}
