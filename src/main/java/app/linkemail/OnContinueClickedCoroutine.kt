package app.linkemail

import analytics.LinkEmailFailedEvent
import analytics.LinkEmailSucceededEvent
import app.login.VerificationType
import app.login.linkemail.LinkEmailState
import app.login.linkemail.LinkEmailState2.Dialog
import app.result.Result2
import app.user.UserInfoRouter
import kotlinx.coroutines.flow.update

/**
 * Verifies the emailed code. On success it navigates to user info and emits Dismissed. On failure
 * it shows an error dialog.
 */
internal suspend fun LinkEmailViewModel.onContinueClicked() {
  // A click while state reports loading does nothing.
  if (state.value.isLoading) return

  state.update { it.copy(dialog = Dialog.Loading) }

  // initialCode is sent as the verification token. onResendCodeClicked replaces it after each
  // successful resend, so the latest token is verified.
  when (
    val verifyResult = backend.verifyEmailCode(
      verificationCode = state.value.verificationCode,
      verificationToken = initialCode,
      verificationType = VerificationType.EMAIL.type,
      linkEmailRequestToken = routeToken,
    )
  ) {
    is Result2.Success -> {
      analyticsEventDispatcher.dispatch(LinkEmailSucceededEvent())
      UserInfoRouter.navigateWithDefaults(
        authentication = authentication,
        linkedEmailAddress = verifyResult.value,
      )
      state.update { it.copy(dialog = Dialog.NoDialog) }
      eventChannel.emit(LinkEmailState.Dismissed)
    }
    is Result2.Failure -> {
      analyticsEventDispatcher.dispatch(LinkEmailFailedEvent())
      state.update {
        it.copy(
          dialog = Dialog.LinkAccountError(
            message = backendErrorResourceProvider.getErrorMessage(verifyResult.error, null),
          ),
        )
      }
    }
  }
}
