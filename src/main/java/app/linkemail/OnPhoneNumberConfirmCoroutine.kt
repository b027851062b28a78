/*
 * Asks the backend to start SMS verification for routeToken. On failure it shows a request-code
 * error dialog. On success it clears the dialog and emits a navigation event that carries the
 * returned token as linkingToken.
 */
package app.linkemail

import app.login.VerificationType
import app.login.linkemail.LinkEmailEvent
import app.login.linkemail.LinkEmailState.DialogState as Dialog
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.flow.update

internal suspend fun LinkEmailViewModel.confirmPhoneNumber() {
  // Same loading guard as continueWithCode, so a second confirm is ignored while a request runs.
  if (state.value.isLoading) return

  state.update { it.copy(dialog = Dialog.Loading) }

  when (val result = backend.startAccountVerification(routeToken, VerificationType.SMS.type)) {
    is Result2.Failure -> state.update {
      it.copy(
        dialog = Dialog.RequestVerificationCodeError(
          backendErrorResourceProvider.resolveErrorMessages(result.error as BackendException, null),
        ),
      )
    }
    is Result2.Success -> {
      state.update { it.copy(dialog = Dialog.NoDialog) }
      // maskedPhone is filled from initialEmail; orEmpty turns a null value into an empty string.
      eventChannel.emit(
        LinkEmailEvent.NavigateToVerifyPhoneNumber(
          signInToken = routeToken,
          linkingToken = result.value.token,
          maskedPhone = initialEmail.orEmpty(),
        ),
      )
    }
  }
}
