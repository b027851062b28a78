/*
 * Shows a processing state, then asks the backend to start setup for the current zone. On success
 * it stores the returned intent id and moves to PIN entry. On failure it returns to phone entry
 * and shows a mapped error toast.
 */
package app.payment.pelsanix

import app.actions5.RedirectPaymentAction
import io.bratavo.voi.R
import app.result.Result2

/** Requests a verification PIN for [phoneNumber] in the current area and moves to PIN entry on success. */
internal suspend fun AddPelsanixViewModel.verifyPhone(phoneNumber: String) {
	uiState.value = AddPelsanixViewModel.UiState.Processing(resourceProvider.getFormattedString(R.string.verifying_phone_number))
	val areaId = geoData.getState().value?.zoneId

	// With no known zone the backend is not called, and the user goes back to phone entry with a
	// generic error.
	if (areaId == null) {
		uiState.value = AddPelsanixViewModel.UiState.PhoneEntry
		sendAction(
			RedirectPaymentAction.ShowToast(
				resourceProvider.getString(R.string.err_generic),
				null,
			),
		)
	} else {
		val response = remoteApi.initPelsanixSetup(areaId, phoneNumber)

		when (response) {
			is Result2.Success ->
				response.value.intentId.let {
					// This value is read by verifyPin as the intent id.
					verificationToken = it
					uiState.value = AddPelsanixViewModel.UiState.PinEntry
				}
			is Result2.Failure -> {
				uiState.value = AddPelsanixViewModel.UiState.PhoneEntry
				sendAction(RedirectPaymentAction.ShowToast(AddPelsanixViewModel.errorMessageFor(this, response.error), null))
			}
		}
	}
}
