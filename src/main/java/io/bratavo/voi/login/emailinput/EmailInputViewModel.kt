/*
 * Backs an email entry screen: typed text, a submitting flag and a dialog state are combined into
 * one EmailInputState, where submit is enabled only when the whole text matches an email pattern.
 * submitEmail sends the trimmed address to the backend. On success it emits a navigation event
 * carrying the returned token; on failure it puts an error dialog into the state.
 */
package io.bratavo.voi.login.emailinput

import androidx.lifecycle.SavedStateHandle
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.VoiBackend
import java.util.regex.Pattern
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import result.EmailVerificationResult
import analytics.AnalyticsEventDispatcher
import logging.LoggingParamsFactory
import app.scope.ScopedViewModel as BaseViewModel
import auth.Authentication
import remoteconfig.RemoteConfig
import kotlin.coroutines.CoroutineContext

class EmailInputViewModel(
  private val authentication: Authentication,
  private val backend: VoiBackend,
  private val analyticsEventDispatcher: AnalyticsEventDispatcher,
  private val loggingParamsFactory: LoggingParamsFactory,
  private val remoteConfig: RemoteConfig,
  uiCoroutineContext: CoroutineContext,
  savedStateHandle: SavedStateHandle,
) : BaseViewModel(uiCoroutineContext) {

  /**
   * Throws IllegalArgumentException during construction if the saved state has no "token" entry.
   */
  private val token: String = savedStateHandle["token"]
    ?: throw IllegalArgumentException("Developer, forgot to pass token?")

  private val emailPattern: Pattern = Pattern.compile(
    "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+",
  )

  /**
   * Holds the text exactly as typed, untrimmed, so leading or trailing spaces make the pattern
   * check fail even though submitEmail trims.
   */
  private val email = MutableStateFlow("")
  private val submitting = MutableStateFlow(false)
  private val dialogState: MutableStateFlow<DialogState> = MutableStateFlow(DialogState.Idle)

  /**
   * No replay: a navigation event emitted while no collector is active is lost.
   */
  private val events = MutableSharedFlow<EmailInputEvent>()
  val eventsFlow = events.asSharedFlow()

  data class EmailInputState(
    val isSubmitting: Boolean = false,
    val email: String = "",
    val isSubmitEnabled: Boolean = false,
    val dialogState: DialogState = DialogState.Idle,
  )

  /**
   * Recomputed whenever any of the three flows changes; WhileSubscribed(5000) keeps the
   * combination running for five seconds after the last collector leaves, and the default
   * EmailInputState is shown until the first value.
   */
  val state: StateFlow<EmailInputState> =
    combine(
      email,
      submitting,
      dialogState,
    ) { currentEmail, isSubmitting, currentDialogState ->
      EmailInputState(
        isSubmitting = isSubmitting,
        email = currentEmail,
        isSubmitEnabled = emailPattern.matcher(currentEmail).matches(),
        dialogState = currentDialogState,
      )
    }
      .stateIn(this, SharingStarted.WhileSubscribed(5000), EmailInputState())

  sealed class DialogState {
    data class ShowConfirmation(val email: String) : DialogState()

    data class ShowError(val reason: BackendException) : DialogState()

    data object ShowInvalidEmail : DialogState()

    data object Idle : DialogState() {
      override fun toString(): String = "Idle"
    }
  }

  sealed class EmailInputEvent {
    data class NavigateToExistingUserScreen(val emailVerificationSessionToken: String) :
      EmailInputEvent() {
      override fun toString(): String =
        "NavigateToExistingUserScreen(emailVerificationSessionToken=$emailVerificationSessionToken)"
    }

    data object NavigateToMarketingSubscriptionScreen : EmailInputEvent() {
      override fun toString(): String = "NavigateToMarketingSubscriptionScreen"
    }

    data object NavigateToHomeScreen : EmailInputEvent() {
      override fun toString(): String = "NavigateToHomeScreen"
    }
  }

  fun onEmailChanged(value: String) {
    email.value = value
  }

  // Requests an email verification link for the entered address; submitting is cleared before the outcome is reported.
  suspend fun submitEmail() {
    submitting.value = true
    val loggingParams = loggingParamsFactory.create(
      "EmailInput",
      "GET_EMAIL_VERIFICATION_LINK",
      null,
    )
    val result = backend.sendEmailVerificationLink(email.value.trim(), loggingParams)
    // Cleared right after the backend call returns, whatever the result, so the progress state
    // never stays on after a response.
    submitting.value = false
    // Success passes its token into NavigateToExistingUserScreen; Failure shows its exception
    // through the dialog state rather than as an event.
    when (result) {
      is EmailVerificationResult.Success ->
        events.emit(EmailInputEvent.NavigateToExistingUserScreen(result.token))

      is EmailVerificationResult.Failure ->
        dialogState.value = DialogState.ShowError(result.exception)
    }
  }
}
