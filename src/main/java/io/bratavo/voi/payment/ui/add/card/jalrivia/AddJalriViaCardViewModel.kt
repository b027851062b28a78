package io.bratavo.voi.payment.ui.add.card.jalrivia

import analytics.EventTracker
import analytics.PaymentErrorEvent
import analytics.PaymentStatusEvent
import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import app.backend.apicall.BackendErrorResourceProvider
import app.geo.AreaStatusProvider
import app.payment2.CardBrand2
import app.payment2.CardNonce
import app.payment2.NonceFetcher
import app.payment2.NonceListener
import app.payment2.ThreeDsApi
import app.payment3.PaymentManager
import app.result.Result2
import app.result.getOrNull
import app.scope.ScopedViewModel
import com.jalrivia.elements.service.JalriViaElements
import com.jalrivia.elements.view.CardExpirationDateElement
import com.jalrivia.elements.view.CardNumberElement
import com.jalrivia.elements.view.CardVerificationCodeElement
import com.stripe.android.model.ConfirmSetupIntentParams
import errors.ErrorReporter
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import com.braintreepayments.api.core.ErrorWithResponse
import com.braintreepayments.api.core.UserCanceledException
import com.stripe.android.ApiResultCallback
import com.stripe.android.exception.CardException
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.ui.add.card.stripe.AddStripeCardViewModel
import java.util.UUID
import javax.inject.Provider
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import payment.PaymentProvider
import payment.PaymentSetupResult
import pendingpayments.AnalyticsFlow

/**
 * The JalriVia card screen's view model; its missing half written from its callers (AddJalriViaCardScreen, the
 * screen effect collector and the extension functions of this package): the rider's card is collected by the
 * JalriVia elements into a token intent, which the backend exchanges in the rider's zone for a Braintree or a
 * Stripe setup; a Braintree setup's card nonce goes through the host's 3-D Secure check and is added with the
 * checked nonce, a Stripe setup is confirmed by the host's Stripe handler and then completed at the backend.
 */
class AddJalriViaCardViewModel(
    val errorReporter: ErrorReporter,
    val analyticsTracker: EventTracker,
    val zoneInfoProvider: AreaStatusProvider,
    val cardRepository: PaymentManager,
    val backendErrorResources: BackendErrorResourceProvider,
    private val getString: (Int) -> String,
    val backendApi: BackendApi,
    val nonceFetcher: NonceFetcher,
    val cardCollector: JalriViaCardCollector,
    uiCoroutineContext: CoroutineContext,
) : ScopedViewModel(uiCoroutineContext) {
    val events = MutableSharedFlow<Event>()

    /**
     * Null until a state is set, and StartAttemptAction does nothing while it is null.
     */
    private val _uiState: MutableStateFlow<UiState?> = MutableStateFlow(null)
    val uiState: StateFlow<UiState?> = _uiState

    var attemptId: String? = UUID.randomUUID().toString()
    var setupIntentId: String? = null
    var cardBrandLabel: String? = null
    var paymentProvider: PaymentProvider? = null
    /** The Braintree device data of a Braintree setup. */
    var deviceData: String? = null

    /** The JalriVia elements client the card number element is given. */
    val jalriViaElementsProvider: Provider<JalriViaElements> = Provider { cardCollector.elements }
    val showExitConfirmation = MutableStateFlow(false)
    val screenEffects = ScreenEffects()
    val nonceListener = NonceCallback()
    val setupIntentCallback = StripeSetupCallback()

    init {
        _uiState.value = UiState.Input
        launch {
            events.collect { event ->
                when (event) {
                    Event.Completed -> screenEffects.send(ScreenEffect.Finished)
                    Event.Exit -> screenEffects.send(ScreenEffect.Cancelled)
                }
            }
        }
    }

    fun onSubmitButtonPressed(
        cardNumberElement: CardNumberElement,
        expirationDateElement: CardExpirationDateElement,
        verificationCodeElement: CardVerificationCodeElement,
        cardBrand: CardBrand2,
    ) = StartAttemptAction(this, cardNumberElement, expirationDateElement, verificationCodeElement, mutableStateOf(cardBrand))()

    /** The error's button: runs the failed backend step again, or returns to the form. */
    @Suppress("UNUSED_PARAMETER")
    fun onRetryClicked(
        cardNumberElement: CardNumberElement,
        expirationDateElement: CardExpirationDateElement,
        verificationCodeElement: CardVerificationCodeElement,
    ) {
        val action = (uiState.value as? UiState.Error)?.action
        if (action is ErrorAction.Retry) action.retry() else _uiState.value = UiState.Input
    }

    /** Back while the form is ready asks to confirm leaving. */
    fun recalculateState() {
        showExitConfirmation.value = true
    }

    fun dismissExitConfirmation() {
        showExitConfirmation.value = false
    }

    internal fun setStep(step: Step) {
        _uiState.value = UiState.Loading(step)
    }

    internal fun showError(titleString: String, messageString: String, action: ErrorAction) {
        _uiState.value = UiState.Error(titleString, messageString, getString(R.string.generic_try_again), action)
    }

    internal fun trackNonceResult(status: String) {
        analyticsTracker.track(PaymentStatusEvent("card", "basis_theory", AnalyticsFlow.ADD_PAYMENT_METHOD, status))
    }

    /** A Stripe confirmation that failed: reported, and the rider goes back to the form. */
    internal fun handleSetupError(error: Exception) {
        errorReporter.report(NonFatalError.BankCardAdditionError(error))
        val texts = errorTexts(null)
        showError(texts.title, texts.message, ErrorAction.ReturnToForm)
    }

    /** Creates the card's token intent with the JalriVia elements and exchanges it in the zone. */
    internal suspend fun collectAndExchange(cardFields: CardFormInputs, zoneId: String) {
        val tokenIntentId = cardCollector.createTokenIntent(cardFields)
        exchangeInner(tokenIntentId, zoneId)
    }

    /** Exchanges the token intent [attemptId] at the backend for the zone's card setup and starts it. */
    internal suspend fun exchange(attemptId: String, zoneId: String) {
        val setup = when (val result = backendApi.exchangeJalriViaToken(attemptId, zoneId)) {
            is Result2.Success -> result.value
            is Result2.Failure -> throw result.error.toDomainError { launch { exchange(attemptId, zoneId) } } ?: result.error
        }
        when (setup) {
            is PaymentSetupResult.Braintree -> {
                paymentProvider = PaymentProvider.BRAINTREE
                setupIntentId = setup.setupIntentId
                deviceData = nonceFetcher.fetchNonce(setup.clientToken)
                val cardinal = backendApi.fetchBraintreeCardinalConfig(setup.clientNonce).getOrNull()
                    ?: null.also { errorReporter.report(NonFatalError.GetBrainTreeCardinalConfigurationFailed) }
                screenEffects.send(
                    ScreenEffect.Authenticate(
                        ThreeDsApi.RequestParameters(setup.clientNonce, "0.00", cardinal?.uiType, cardinal?.renderTypes ?: emptyList()),
                    ),
                )
            }
            is PaymentSetupResult.Stripe2 -> {
                paymentProvider = PaymentProvider.STRIPE
                setupIntentId = setup.setupIntentId
                screenEffects.send(ScreenEffect.SetupIntent(ConfirmSetupIntentParams.create(setup.paymentMethodId, setup.clientSecret)))
            }
            else -> throw UnknownError
        }
    }

    /** A failed step shows an error; a backend failure that can be retried offers the retry. */
    override fun handleError(exception: Throwable): Boolean {
        val retry = (exception as? RetryableFailure)?.retry
        if (retry == null) errorReporter.report(NonFatalError.BankCardAdditionError(exception))
        val texts = errorTexts(exception.cause as? BackendException ?: exception as? BackendException)
        showError(texts.title, texts.message, retry?.let { ErrorAction.Retry(it) } ?: ErrorAction.ReturnToForm)
        return true
    }

    /** The texts of a failed card addition, for the backend's [exception] if one failed (none: the generic ones). */
    private fun errorTexts(exception: BackendException?) = backendErrorResources.resolveErrorMessages(
        exception ?: HttpErrorResponse(0, "", null),
        BackendErrorResourceProvider.BackendOperation.ADD_PAYMENT,
    )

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
        data class Loading(val title: Step) : UiState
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
        class Retry(val retry: () -> Unit) : ErrorAction
    }

    enum class Step(@StringRes val resId: Int) {
        GATHER_INFORMATION(R.string.loading),
        FINISH_SETUP(R.string.finishing_setup),
    }

    sealed interface ScreenEffect {
        data object Finished : ScreenEffect
        data object Cancelled : ScreenEffect
        class Authenticate(val params: ThreeDsApi.RequestParameters) : ScreenEffect
        class SetupIntent(val params: ConfirmSetupIntentParams) : ScreenEffect
    }

    /** The screen's one-off effects, in order, for the screen to collect once. */
    class ScreenEffects {
        private val channel = Channel<ScreenEffect>(Channel.BUFFERED)
        val flow = channel.receiveAsFlow()

        suspend fun send(effect: ScreenEffect) = channel.send(effect)
    }

    class StripeCardError(val code: String?, val declineCode: String?) : Exception("card declined: $code ($declineCode)")

    class StripeSetupError(cause: Exception) : Exception(cause)

    /** A backend step that failed for a reason worth retrying, and how to retry it. */
    class RetryableFailure(cause: Throwable, val retry: () -> Unit) : Exception(cause)

    data object UnknownError : Exception()
}

/** A backend failure that can be retried (connection and server errors) with [retry]; null for any other. */
internal fun Throwable.toDomainError(retry: () -> Unit): Throwable? =
    if (this is BackendOtherException || this is BackendConnectionException || this is UnexpectedBackendException) {
        AddJalriViaCardViewModel.RetryableFailure(this, retry)
    } else {
        null
    }
