/*
 * Holds the email-code screen's input state and drives verification. Text and clear actions update
 * uiState synchronously. Submit launches SubmitEmailCodeSuspend, which writes uiState and emits
 * one EmailVerificationEffect into sideEffects. The screen consumes that effect through
 * collectEmailEventsSuspend.
 */
package confirmemail

import analytics.EventTracker
import app.backend.apicall.ApiEventFactory
import app.backend.apicall.BackendErrorResourceProvider
import app.scope.ScopedViewModel
import io.bratavo.voi.backend.BackendApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import login.LoginDestination.ConfirmExistingUserEmailScreen
import kotlin.coroutines.CoroutineContext

class ConfirmExistingUserEmailViewModel(
    val navKey: ConfirmExistingUserEmailScreen,
    val backend: BackendApi,
    val backendErrorResourceProvider: BackendErrorResourceProvider,
    val analyticsEventDispatcher: EventTracker,
    val loggingParamsFactory: ApiEventFactory,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {

    /**
     * Kept public and mutable because SubmitEmailCodeSuspend updates it directly, while the screen
     * reads the read-only uiStateFlow.
     */
    val uiState = MutableStateFlow(value = ConfirmEmailUiState())
    val uiStateFlow = uiState.asStateFlow()

    /**
     * With no replay or buffer, emit waits for current subscribers, and an effect emitted while
     * none is subscribed is dropped.
     */
    val sideEffects = MutableSharedFlow<EmailVerificationEffect>()
    val sideEffectFlow = sideEffects.asSharedFlow()

    sealed class EmailVerificationEffect {
        object ShowGenericError : EmailVerificationEffect()

        data class NavigateToEmailTokenVerificationScreen(val token: String) : EmailVerificationEffect()

        data class ShowBackendError(val title: String, val message: String) : EmailVerificationEffect()
    }

    companion object {}

    /** The code field's actions (the tree's merged lambdas: ReceiverFunction0 case 2 clears). */
    fun onEmailCodeTextChanged(code: String) = uiState.update { it.copy(emailVerificationCode = code) }

    /**
     * Also forces isLoading to false along with emptying the code.
     */
    fun onClearEmailCodeClicked() = uiState.update { it.copy(isLoading = false, emailVerificationCode = "") }

    fun onSubmitEmailCodeClicked() {
        // Each call starts a separate coroutine on the view model's scope, so repeated taps run
        // independent submissions.
        launch { SubmitEmailCodeSuspend(this@ConfirmExistingUserEmailViewModel)() }
    }

    /**
     * Error effects are delivered to the callback passed as onBack.
     */
    internal suspend fun collectEmailEventsSuspend(
        onNavigateToEmailTokenVerificationScreen: (String) -> Unit,
        onBack: (String, String) -> Unit,
        context: android.content.Context,
    ) = CollectEmailEventsSuspend(this, onNavigateToEmailTokenVerificationScreen, onBack, context)()

    data class ConfirmEmailUiState(
        val isLoading: Boolean = false,
        val emailVerificationCode: String = "",
    ) {
        // Blank means empty or whitespace only: "  " gives false, " 12 " gives true.
        val isSubmitEnabled
            get() = emailVerificationCode.isNotBlank()
    }

    interface ConfirmEmailViewModelFactory {
        fun create(navKey: ConfirmExistingUserEmailScreen): ConfirmExistingUserEmailViewModel
    }
}
