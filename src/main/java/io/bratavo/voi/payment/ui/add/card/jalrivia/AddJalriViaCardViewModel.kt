package io.bratavo.voi.payment.ui.add.card.jalrivia

import analytics.PaymentErrorEvent
import app.payment2.CardNonce
import app.payment2.NonceListener
import com.braintreepayments.api.core.ErrorWithResponse
import com.braintreepayments.api.core.UserCanceledException
import com.stripe.android.ApiResultCallback
import com.stripe.android.exception.CardException
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pendingpayments.AnalyticsFlow

internal class AddJalriViaCardViewModel(
    val errorReporter: ErrorReporter,
    val analyticsTracker: AnalyticsTracker,
    val zoneInfoProvider: ZoneInfoProvider,
    val cardRepository: CardRepository,
    val backendErrorResources: BackendErrorResources,
    private val getString: (Int) -> String,
) : ScopedViewModel() {
    val events = MutableSharedFlow<Event>()

    /**
     * Null until a state is set, and StartAttemptAction does nothing while it is null.
     */
    private val _uiState: MutableStateFlow<UiState?> = MutableStateFlow(null)
    val uiState: StateFlow<UiState?> = _uiState

    var attemptId: String? = null
    var setupIntentId: String? = null
    var cardBrandLabel: String? = null

    /**
     * Both the error button and the exit confirmation end the flow with the same Exit event.
     */
    fun onErrorActionClicked() {
        launch { events.emit(Event.Exit) }
    }

    fun onExitConfirm() {
        launch { events.emit(Event.Exit) }
    }

    inner class NonceCallback : NonceListener {
        override fun onSuccess(nonce: CardNonce) {
            trackNonceResult("success")
            // Runs in the view model scope; submitNonce throws if setupIntentId has not been
            // stored by then.
            launch { submitNonce(nonce) }
        }

        override fun onFailure(exception: Exception) {
            // A user cancellation is tracked as "user_cancellation" and skips the payment error
            // event, but is still reported and still ends in the error state.
            val isCanceled = exception is UserCanceledException
            trackNonceResult(if (isCanceled) "user_cancellation" else "error")
            if (!isCanceled) {
                val providerName = paymentProvider?.value
                // With no provider the source is "basis_theory", otherwise the provider value is
                // appended after an underscore.
                analyticsTracker.track(
                    PaymentErrorEvent(
                        "card",
                        if (providerName == null) "basis_theory" else "basis_theory_$providerName",
                        AnalyticsFlow.ADD_PAYMENT_METHOD,
                        exception.toString(),
                    ),
                )
            }
            errorReporter.report(NonFatalError.ErrorUpgradingBraintreeNonceTo3DS(exception))
            // 422 responses get their own title and message
            val isUnprocessable = exception is ErrorWithResponse && exception.statusCode == 422
            // Every failure returns to the form; a 422 changes only the title and message.
            _uiState.value = UiState.Error(
                getString(if (isUnprocessable) 2132020472 else 2132021441),
                getString(if (isUnprocessable) 2132017419 else 2132018163),
                getString(2132019021),
                ErrorAction.ReturnToForm,
            )
        }
    }

    inner class StripeSetupCallback : ApiResultCallback<AddStripeCardViewModel.SetupResult> {
        override fun onError(e: Exception) {
            // A card decline keeps its code and decline code; any other exception is passed on
            // whole.
            val error = if (e is CardException) StripeCardError(e.code, e.declineCode) else StripeSetupError(e)
            handleSetupError(error)
        }

        override fun onSuccess(result: AddStripeCardViewModel.SetupResult) {
            // The result is not read; completeStripeSetup uses the setup intent id already stored
            // on the view model.
            launch { completeStripeSetup() }
        }
    }

    sealed interface UiState {
        data object Input : UiState
        data class Error(
            val title: String,
            val message: String,
            val buttonLabel: String,
            val action: ErrorAction,
        ) : UiState
    }

    sealed interface Event {
        data object Completed : Event
        data object Exit : Event
    }

    sealed interface ErrorAction {
        data object ReturnToForm : ErrorAction
    }

    enum class Step {
        GATHER_INFORMATION,
        FINISH_SETUP,
    }
}
