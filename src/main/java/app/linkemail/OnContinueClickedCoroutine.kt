/*
 * Verifies the entered email code and finishes linking the account. On success it records a
 * success event, passes the backend result to authentication navigation, clears the dialog and
 * emits Dismissed. On failure it records a failure event and shows a link-account error dialog
 * built from the backend error.
 */
package app.linkemail

import analytics.LinkAccountFailureEvent
import analytics.LinkAccountSuccessEvent
import app.login.VerificationType
import app.login.linkemail.LinkEmailEvent
import app.login.linkemail.LinkEmailState.DialogState as Dialog
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import kotlinx.coroutines.flow.update

internal suspend fun LinkEmailViewModel.continueWithCode() {
  // Returns early while state reports loading, so repeated taps cannot start overlapping
  // verification requests.
  if (state.value.isLoading) return

  // The Loading dialog is set before the suspending call, so it shows while the request is
  // pending.
  state.update { it.copy(dialog = Dialog.Loading) }

  // linkingToken is sent as the verification token. onResendCodeClicked replaces it after each
  // successful resend, so the latest token is verified.
  when (
    val verifyResult = backend.completeSignInLinkingAccount(
      state.value.verificationCode,
      linkingToken,
      VerificationType.EMAIL.type,
      routeToken,
    )
  ) {
    is Result2.Success -> {
      analyticsEventDispatcher.track(LinkAccountSuccessEvent())
      authentication.navigate(verifyResult.value)
      state.update { it.copy(dialog = Dialog.NoDialog) }
      eventChannel.emit(LinkEmailEvent.Dismissed)
    }
    is Result2.Failure -> {
      analyticsEventDispatcher.track(LinkAccountFailureEvent())
      state.update {
        // The failure's error must be a BackendException for this cast to succeed.
        it.copy(
          dialog = Dialog.LinkAccountError(
            backendErrorResourceProvider.resolveErrorMessages(verifyResult.error as BackendException, null),
          ),
        )
      }
    }
  }
}
