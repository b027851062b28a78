/*
 * Requests a new email code for routeToken, with no loading guard. On success the returned token
 * replaces linkingToken, which continueWithCode later sends. On failure it cancels job, sets
 * resendTimer to 0 and shows an error dialog.
 */
package app.linkemail

import app.login.VerificationType
import app.login.linkemail.LinkEmailState.DialogState as Dialog
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.flow.update

internal suspend fun LinkEmailViewModel.resendCode() {
  state.update {
    it.copy(dialog = Dialog.Loading)
  }

  when (val result = backend.startAccountVerification(routeToken, VerificationType.EMAIL.type)) {
    is Result2.Success -> {
      linkingToken = result.value.token
      state.update {
        it.copy(dialog = Dialog.NoDialog)
      }
    }
    is Result2.Failure -> {
      // Cancelling job and zeroing resendTimer happen only on failure; success leaves the timer
      // untouched.
      job?.cancel()

      state.update {
        it.copy(
          resendTimer = 0L,
          dialog = Dialog.RequestVerificationCodeError(
            backendErrorResourceProvider.resolveErrorMessages(result.error as BackendException, null),
          ),
        )
      }
    }
  }
}
