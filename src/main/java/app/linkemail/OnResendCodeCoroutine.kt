package app.linkemail

import app.login.VerificationType
import app.login.linkemail.LinkEmailState2.Dialog
import app.result.Result2
import kotlinx.coroutines.flow.update

internal suspend fun LinkEmailViewModel.onResendCodeClicked() {
  state.update {
    it.copy(dialog = Dialog.Loading)
  }

  when (val result = backend.requestVerificationCode(routeToken, VerificationType.EMAIL.type)) {
    is Result2.Success -> {
      // Later calls to onContinueClicked verify against this new token.
      initialCode = result.value.token
      state.update {
        it.copy(dialog = Dialog.NoDialog)
      }
    }
    is Result2.Failure -> {
      // Cancels job, if any, and sets resendTimer to 0 with the error dialog.
      job?.cancel()

      state.update {
        it.copy(
          resendTimer = 0L,
          dialog = Dialog.RequestVerificationCodeError(
            message = backendErrorResourceProvider.getErrorMessage(result.error, null),
          ),
        )
      }
    }
  }
}
