package app.linkemail

import app.login.VerificationType
import app.login.linkemail.LinkEmailState
import app.login.linkemail.LinkEmailState2.Dialog
import app.result.Result2
import kotlinx.coroutines.flow.update

/**
 * Requests an SMS code for routeToken. On success it emits navigation carrying the returned token.
 */
internal suspend fun LinkEmailViewModel.onPhoneNumberConfirmClicked() {
  // A click while state reports loading does nothing.
  if (state.value.isLoading) return

  state.update { it.copy(dialog = Dialog.Loading) }

  when (val result = backend.requestVerificationCode(routeToken, VerificationType.SMS.type)) {
    is Result2.Failure -> state.update {
      it.copy(
        dialog = Dialog.RequestVerificationCodeError(
          message = backendErrorResourceProvider.getErrorMessage(result.error, null),
        ),
      )
    }
    is Result2.Success -> {
      state.update { it.copy(dialog = Dialog.NoDialog) }
      // A null initialEmail is passed on as an empty phoneNumber.
      eventChannel.emit(
        LinkEmailState.NavigateToVerifyPhoneNumber(
          linkEmailRequestToken = routeToken,
          phoneNumberVerificationToken = result.value.token,
          phoneNumber = initialEmail.orEmpty(),
        ),
      )
    }
  }
}
