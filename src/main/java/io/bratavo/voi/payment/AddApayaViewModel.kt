/*
 * Drives adding an Apaya pay-by-phone payment method in three stages: fetch a client token from
 * the backend, hand it to the UI for the Apaya authorisation, then submit the resulting payment
 * data as a nonce. Progress and results of every stage live in one State flow; one-shot UI
 * instructions go out through the effects channel. Creation immediately starts the token fetch,
 * and the payment listener continues the flow when the external authorisation reports back.
 * nextStep and errorAction read a State to decide which stage is active or failed and which retry
 * or error handler to offer.
 */
package io.bratavo.voi.payment

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import app.backend.apicall.BackendErrorResourceProvider
import io.bratavo.voi.observability.errors.FatalError
import errors.ErrorsDispatcher
import app.resources.ResourceProvider
import hn.LanguagePreferences
import analytics.PaymentEvent
import jo.ApayaClientToken
import jo.ApayaPaymentData
import jo.BackendErrorAction
import app.payment3.PaymentManager
import jo.RetryAction
import jo.submitNonceRequest
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import l6.RequestResult
import lm.EventChannel
import mn.GeoData
import tm.AnalyticsEventDispatcher
import tm.PaymentCompletedEvent
import tm.PaymentFailedEvent
import tm.PaymentStartedEvent
import vm.CancelRidePlanBackend
import vm.ClientTokenErrorAction
import wh.PaymentListener
import app.user.UserSettings
import app.login.emailtokenvalidation.ErrorViewHandler
import app.scope.ScopedViewModel as BaseViewModel

class AddApayaViewModel(
    private val backend: CancelRidePlanBackend,
    uiCoroutineContext: CoroutineContext,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val resourceProvider: ResourceProvider,
    private val paymentManager: PaymentManager,
    private val languagePreferences: LanguagePreferences,
    private val geoData: GeoData,
    private val userSettings: UserSettings,
    private val eventTracker: AnalyticsEventDispatcher,
    private val errorsDispatcher: ErrorsDispatcher
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Each stage has an in-progress flag plus a nullable result, where null means the stage has
     * not finished since it was last started.
     */
    data class State(
        val id: String,
        val isClientTokenFetchingInProgress: Boolean,
        val clientTokenFetchingResult: RequestResult<ApayaClientToken, BackendException>?,
        val isApayaAuthInProgress: Boolean,
        val apayaAuthResult: RequestResult<ApayaPaymentData, ApayaAuthException>?,
        val isSubmittingNonceInProgress: Boolean,
        val nonceSubmittingResult: RequestResult<Unit, BackendException>?
    )

    /**
     * GET_TOKEN and AUTH_APAYA share one title; only SUBMIT_NONCE uses a different string.
     */
    enum class Step(@StringRes val titleRes: Int) {
        GET_TOKEN(R.string.add_card_title),
        AUTH_APAYA(R.string.add_card_title),
        SUBMIT_NONCE(R.string.title_add_payment_method)
    }

    /**
     * The random id is fixed for the life of this view model and tags the started, failed and
     * completed analytics events so they can be correlated.
     */
    private val mutableState = MutableStateFlow(State(UUID.randomUUID().toString(), false, null, false, null, false, null))

    val state = mutableState.asStateFlow()
    val currentState get() = state.value

    private val mutableEffects = EventChannel<Effect>()
    val effects: LiveData<Effect> = mutableEffects

    init {
        startAddingApayaFlow()
    }

    /**
     * Marks the authorisation stage as failed with an ApayaAuthException carrying the message,
     * which makes nextStep report AUTH_APAYA, and emits Effect.Failed.
     */
    private fun failWith(message: String?) {
        eventTracker.track(PaymentFailedEvent(currentState.id, PaymentMethod.APAYA, message.toString()))

        mutableState.update { state -> state.copy(isApayaAuthInProgress = false, apayaAuthResult = RequestResult.failure(ApayaAuthException(message))) }
        mutableEffects.value = Effect.Failed
    }

    /**
     * Clears any earlier token result before fetching, so a retry from the GET_TOKEN error handler
     * first returns the step to in progress.
     */
    fun startAddingApayaFlow() = launch {
        eventTracker.track(PaymentStartedEvent(currentState.id, PaymentMethod.APAYA))
        mutableState.update { state -> state.copy(isClientTokenFetchingInProgress = true, clientTokenFetchingResult = null) }
        val result = backend.fetchClientToken(
            geoData.countryConfig.value?.countryCode,
            null
        )
        mutableState.update { state -> state.copy(isClientTokenFetchingInProgress = false, clientTokenFetchingResult = result) }
        // On a failed fetch the failure stays in state for errorAction; only a successful token
        // asks the UI to open the pay-by-phone screen.
        val token = result.valueOrNull ?: return@launch
        mutableEffects.value = Effect.AddPayByPhone(token.token, languagePreferences.get().languageCode, token.currency)
    }

    /**
     * Receives the outcome of the authorisation started from the AddPayByPhone effect; the
     * in-progress flag is cleared for every event, including ones the when ignores.
     */
    val paymentListener = object : PaymentListener {
        override fun onPaymentEvent(paymentEvent: PaymentEvent) {
            mutableState.update { state -> state.copy(isApayaAuthInProgress = false) }
            when (paymentEvent) {
                is PaymentEvent.Tokenized -> {
                    val instrumentData = paymentEvent.paymentToken.instrumentData
                    val lastFour = instrumentData?.l
                    val subscriberMobileNumber = instrumentData?.k
                    val accountHolderId = instrumentData?.m
                    // All three instrument values are required to build ApayaPaymentData; if any
                    // is null a fatal error listing all three is dispatched and the stage fails.
                    if (lastFour == null || subscriberMobileNumber == null || accountHolderId == null) {
                        errorsDispatcher.dispatch(FatalError.MissingApayaPaymentInstrumentData(lastFour, subscriberMobileNumber, accountHolderId))
                        failWith("Payment instrument data missing")
                        return
                    }
                    val paymentData = ApayaPaymentData(
                        paymentToken = paymentEvent.paymentToken.token,
                        lastFour = lastFour,
                        subscriberMobileNumber = subscriberMobileNumber,
                        accountHolderId = accountHolderId
                    )
                    // The payment data must be stored before submitNonce, because submitNonce
                    // reads it back from the current state.
                    mutableState.update { state -> state.copy(apayaAuthResult = RequestResult.success(paymentData)) }
                    submitNonce()
                }

                is PaymentEvent.Error -> failWith(paymentEvent.error.message)
                is PaymentEvent.Failure -> failWith(paymentEvent.error.message)
                is PaymentEvent.Cancelled -> mutableEffects.value = Effect.Dismissed
                else -> Unit
            }
        }
    }

    private fun submitNonce() {
        // Does nothing unless authorisation succeeded, so a retry can resend the same stored
        // payment data without a new authorisation.
        val paymentData = currentState.apayaAuthResult?.valueOrNull ?: return
        launch {
            mutableState.update { state -> state.copy(isSubmittingNonceInProgress = true, nonceSubmittingResult = null) }
            // Every emitted result replaces the stored one; an unsuccessful result stops
            // processing of that emission and is left for errorAction.
            paymentManager.submitNonceRequest(currentState.id, PaymentMethod.APAYA, paymentData).collect { result ->
                mutableState.update { state -> state.copy(isSubmittingNonceInProgress = false, nonceSubmittingResult = result) }
                if (!result.isSuccessful) {
                    return@collect
                }
                userSettings.enableApayaPlanPayment()
                // Completion is tracked with the client token id; if no token id is in state this
                // throws IllegalArgumentException inside the coroutine.
                val tokenId =
                    requireNotNull(currentState.clientTokenFetchingResult?.valueOrNull?.id) {
                        "Error occurred when getting client token; see getClientTokenResult.error"
                    }
                eventTracker.track(PaymentCompletedEvent(currentState.id, PaymentMethod.APAYA, tokenId))
            }
        }
    }

    /**
     * Stages are checked in flow order and the first one in progress or failed wins; for example,
     * a successful token with a failed authorisation gives AUTH_APAYA, and all three stages
     * finished without an error gives null.
     */
    fun nextStep(state: State): Step? = when {
        state.isClientTokenFetchingInProgress || state.clientTokenFetchingResult?.exceptionOrNull != null -> AddApayaViewModel.Step.GET_TOKEN
        state.isApayaAuthInProgress || state.apayaAuthResult?.exceptionOrNull != null -> AddApayaViewModel.Step.AUTH_APAYA
        state.isSubmittingNonceInProgress || state.nonceSubmittingResult?.exceptionOrNull != null -> AddApayaViewModel.Step.SUBMIT_NONCE
        else -> null
    }

    /**
     * Returns null when no stage is active or failed, and also when the active stage is only in
     * progress, since each branch needs a stored exception.
     */
    fun errorAction(state: State): ErrorViewHandler? = when (nextStep(state)) {
        AddApayaViewModel.Step.GET_TOKEN -> {
            // Retrying restarts the whole flow, which fetches a new token.
            state.clientTokenFetchingResult?.exceptionOrNull?.let { exception ->
                ClientTokenErrorAction(
                    exception = exception,
                    operation = BackendErrorResourceProvider.Operation.PAYMENT_CLIENT_TOKEN,
                    backendErrorResourceProvider = backendErrorResourceProvider,
                    messageAppendix = resourceProvider.getString(R.string.try_again),
                    onRetryCallback = { startAddingApayaFlow() }
                )
            }
        }

        AddApayaViewModel.Step.AUTH_APAYA -> {
            state.apayaAuthResult?.exceptionOrNull?.let {
                // Retrying authorisation reuses the already fetched token to emit AddPayByPhone
                // again, and emits nothing if no token is held.
                RetryAction(this) {
                    currentState.clientTokenFetchingResult?.valueOrNull?.let { token ->
                        mutableEffects.value = Effect.AddPayByPhone(token.token, languagePreferences.get().languageCode, token.currency)
                    }
                }
            }
        }

        AddApayaViewModel.Step.SUBMIT_NONCE -> {
            // Connection failures get a plain retry of the nonce submission; any other backend
            // error shows a message whose support action dismisses the screen.
            state.nonceSubmittingResult?.exceptionOrNull?.let { exception ->
                when (exception) {
                    is BackendConnectionException -> RetryAction(this) { submitNonce() }
                    else -> BackendErrorAction(
                        message = resourceProvider.getString(R.string.add_apaya_nonce_submitting_error),
                        viewModel = this,
                        exception = exception,
                        operation = BackendErrorResourceProvider.Operation.ADD_APAYA_PAYMENT,
                        onSupportAction = { mutableEffects.value = Effect.Dismissed }
                    )
                }
            }
        }

        else -> null
    }

    /**
     * Stored as the failure of the authorisation stage so nextStep and errorAction can detect it.
     */
    class ApayaAuthException(message: String?) : Exception(message)

    /**
     * One-shot instructions for the UI; AddPayByPhone carries the client token, the preferred
     * language code and the token's currency.
     */
    sealed class Effect {
        data class AddPayByPhone(val token: String, val languageCode: String, val currency: String) : Effect()
        object Idle : Effect()
        object Dismissed : Effect()
        object Failed : Effect()
    }
}
