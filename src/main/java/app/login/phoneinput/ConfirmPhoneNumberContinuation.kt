/*
 * Handles the confirm-phone-number action by turning on the submitting flag and building a key
 * from three string resources. It then sends the dial code, local number and key to the backend
 * with logging parameters. When the call returns, it clears the flag and either emits a navigation
 * event to code verification or shows a backend-error dialog.
 */
package app.login.phoneinput

import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.result.Result2
import encoding.TokenEncoder
import io.bratavo.voi.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import Yw.c_2
import Yw.z_2

private fun PhoneInputViewModel.onConfirmPhoneNumberClicked() = viewModelScope.launch {
    // The flag goes up before any resource or backend work so the whole request counts as in
    // progress.
    submitting.update { true }
    val phoneNumber = state.value.phoneNumber
    val countryCode = phoneNumber.countryData.dialCode
    val phoneNumberDigits = phoneNumber.localNumber

    val keySeed = resourceProvider.getFormattedString(R.string.login_phone_confirmation_key_seed_1)
    val keySeedExtra = resourceProvider.getStringResource(R.string.login_phone_confirmation_key_seed_2)
    val randomness = resourceProvider.getStringResource(R.string.login_phone_confirmation_randomness)
    // Two of the resources are stored Base64-encoded
    val decodedKeySeed = String(Base64.decode(keySeed, Base64.DEFAULT), c_2.b)
    val keySeedPart = z_2.p0(5, keySeedExtra)
    // The key joins the first seed decoded, the value derived from the second seed, and the
    // randomness resource decoded, all passed to TokenEncoder.encode.
    val key = TokenEncoder.encode(decodedKeySeed, keySeedPart, String(Base64.decode(randomness, Base64.DEFAULT), c_2.b))

    val loggingParams = loggingParamsFactory.create("PhoneNumberInput", "PHONE_NUMBER_SUBMIT", null)
    val result = backend.submitPhoneNumber(countryCode, phoneNumberDigits, key, loggingParams)
    // The flag is cleared before branching, so it is already off on both the success and the
    // failure path.
    submitting.update { false }
    // On success the returned value and the entered phone number go to the code verification
    // screen; on failure the error goes into the dialog state.
    when (result) {
        is Result2.Success -> eventChannel.emit(
            PhoneInputViewModel.NavigationEvent.NavigateToCodeVerification(phoneNumber, result.value)
        )
        is Result2.Failure -> dialogState.update {
            PhoneInputViewModel.DialogState.BackendError(result.error)
        }
    }
}
