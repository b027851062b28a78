/*
 * Drives adding Klarna direct debit in three steps: fetching a payment client token, Klarna
 * authorisation that runs outside this class, and submitting the resulting token. Progress and
 * results for every step live in one State held in LiveData, and navigation goes out through an
 * EventChannel. Creating the view model starts the token fetch, and a fetched token emits
 * AddKlarnaDirectDebit. Later PaymentEvents arrive through eventListener and update the state, and
 * a client-dismissed checkout exit triggers the nonce submission. buildErrorAction maps the first
 * failed step to a handler whose retry reruns that step.
 */
package io.bratavo.voi.payment

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.resources.ResourceProvider

import hn.LanguagePreferences

import io.primer.android.model.dto.CheckoutExitReason
import io.bratavo.common.data.backend.BackendException
import app.backend.apicall.BackendErrorResourceProvider

import java.util.UUID

import analytics.PaymentEvent

import jo.BackendErrorAction
import jo.KlarnaAuthErrorAction
import jo.KlarnaTokenReducer
import app.payment3.PaymentManager
import jo.submitNonceRequest

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.launch

import l6.RequestResult

import lm.EventChannel

import mm.update

import mn.GeoData
import mn.ParkingConfig

import tm.AnalyticsEvent
import tm.AnalyticsEventDispatcher

import unnamed.failureOrNull
import unnamed.successOrNull

import vm.CancelRidePlanBackend

import wh.EventListener

import app.login.emailtokenvalidation.ErrorViewHandler

import app.scope.ScopedViewModel as BaseViewModel

class AddKlarnaViewModel internal constructor(
    private val backend: CancelRidePlanBackend,
    uiCoroutineContext: CoroutineContext,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val resourceProvider: ResourceProvider,
    private val paymentManager: PaymentManager,
    private val languagePreferences: LanguagePreferences,
    private val geoData: GeoData,
    private val eventTracker: AnalyticsEventDispatcher
) : BaseViewModel(uiCoroutineContext) {

    init {
        startAddingKlarnaFlow()
    }

    /**
     * The random id is sent as paymentAddFlowStateId in the analytics event when the flow starts.
     */
    private val mutableState = MutableLiveData(
        State(
            id = UUID.randomUUID().toString(),
            isClientTokenFetchingInProgress = false,
            clientTokenFetchingResult = null,
            isKlarnaAuthInProgress = false,
            klarnaAuthResult = null,
            isSubmittingNonceInProgress = false,
            nonceSubmittingResult = null
        )
    )

    val state: LiveData<State> = mutableState

    private val mutableNavigation = EventChannel<Event>()
    val navigation: LiveData<Event> = mutableNavigation

    /**
     * Every event first clears isKlarnaAuthInProgress, whatever its type. Event types not matched
     * below change nothing else.
     */
    val eventListener = object : EventListener {
        override fun onEvent(event: PaymentEvent) {
            mutableState.update(null) { it.copy(isKlarnaAuthInProgress = false) }
            when (event) {
                is PaymentEvent.ClientTokenEvent -> {
                    // The token is stored as the auth result, which submitNonce later requires,
                    // and the flow reports DismissedEvent.
                    mutableState.update(null) {
                        it.copy(
                            klarnaAuthResult = RequestResult.Success(event.data.token)
                        )
                    }
                    mutableNavigation.setValue(Event.DismissedEvent)
                }

                is PaymentEvent.KlarnaAuthEvent -> mutableState.update(null, KlarnaTokenReducer(this@AddKlarnaViewModel, event.data.message))
                is PaymentEvent.NonceEvent -> mutableState.update(null, KlarnaTokenReducer(this@AddKlarnaViewModel, event.data.message))
                is PaymentEvent.CheckoutExitEvent -> {
                    // Only a dismissal by the client goes on to submit the nonce; any other exit
                    // reason cancels the flow.
                    when (event.data.reason) {
                        CheckoutExitReason.DISMISSED_BY_CLIENT -> submitNonce()
                        else -> mutableNavigation.setValue(Event.CancelledEvent)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Failure type held in State.klarnaAuthResult.
     */
    class KlarnaAuthException(message: String) : Exception(message)

    sealed class Event {
        data class AddKlarnaDirectDebit(
            val token: String,
            val languageCode: String
        ) : Event()

        object FailedEvent : Event()
        object CancelledEvent : Event()
        object DismissedEvent : Event()
    }

    /**
     * Each step carries a string resource for its title.
     */
    enum class Step(@StringRes val titleRes: Int) {
        GET_TOKEN(2131951712),
        AUTH_KLARNA(2131952033),
        SUBMIT_NONCE(2131951710)
    }

    // The first step that is still running or has failed, or null when there is none.
    private fun State.resolveStep(): Step? = when {
        // Checks run in flow order. If both the token fetch and the auth have failed, GET_TOKEN is
        // returned.
        isClientTokenFetchingInProgress || clientTokenFetchingResult?.failureOrNull() != null -> Step.GET_TOKEN
        isKlarnaAuthInProgress || klarnaAuthResult?.failureOrNull() != null -> Step.AUTH_KLARNA
        isSubmittingNonceInProgress || nonceSubmittingResult?.failureOrNull() != null -> Step.SUBMIT_NONCE
        else -> null
    }

    /**
     * Returns a handler only when the resolved step has a stored failure; a step that is only in
     * progress yields null.
     */
    fun State.buildErrorAction(): ErrorViewHandler? = when (resolveStep()) {
        Step.GET_TOKEN -> {
            val e = clientTokenFetchingResult?.failureOrNull()
            if (e != null) {
                BackendErrorAction(
                    viewModel = this@AddKlarnaViewModel,
                    error = e,
                    operation = BackendErrorResourceProvider.Operation.PAYMENT_CLIENT_TOKEN,
                    retry = { startAddingKlarnaFlow() }
                )
            } else {
                null
            }
        }
        Step.AUTH_KLARNA -> {
            val e = klarnaAuthResult?.failureOrNull()
            if (e != null) {
                KlarnaAuthErrorAction(
                    this@AddKlarnaViewModel,
                    retry = {
                        val stateInfo = mutableState.value
                        if (stateInfo != null) {
                            // Retrying auth reuses the client token that was already fetched and
                            // emits AddKlarnaDirectDebit again with the current language. If no
                            // successful token is stored, the retry does nothing.
                            val token = stateInfo.clientTokenFetchingResult?.successOrNull()
                            if (token != null) {
                                mutableNavigation.setValue(Event.AddKlarnaDirectDebit(token, languagePreferences.currentLanguage().languageCode()))
                            }
                        }
                    }
                )
            } else {
                null
            }
        }
        Step.SUBMIT_NONCE -> {
            val e = nonceSubmittingResult?.failureOrNull()
            if (e != null) {
                BackendErrorAction(
                    viewModel = this@AddKlarnaViewModel,
                    error = e,
                    operation = BackendErrorResourceProvider.Operation.ADD_KLARNA_PAYMENT,
                    retry = { submitNonce() }
                )
            } else {
                null
            }
        }

        null -> null
    }

    /**
     * The analytics event is sent inside the state update. The old token result is cleared so that
     * a retry shows progress instead of the earlier failure.
     */
    private fun startAddingKlarnaFlow() = launch {
        mutableState.update(null) {
            eventTracker
                .track(
                    AnalyticsEvent(
                        paymentAddFlowStateId = it.id,
                        paymentMethod = PaymentMethod.KLARNA_DIRECT_DEBIT
                    )
                )
            it.copy(
                isClientTokenFetchingInProgress = true,
                clientTokenFetchingResult = null
            )
        }
        // countryCode comes from the current parking config and may be null; currencyCode is
        // always passed as null.
        val token = backend.fetchPaymentClientToken(
            countryCode = getCountryCode(),
            currencyCode = null
        )

        mutableState.update(null) {
            it.copy(isClientTokenFetchingInProgress = false, clientTokenFetchingResult = token)
        }
        // A failed fetch emits no navigation. The stored failure makes resolveStep return
        // GET_TOKEN, and buildErrorAction then offers a retry.
        val clientToken = token.successOrNull()
        if (clientToken != null) {
            mutableNavigation.setValue(Event.AddKlarnaDirectDebit(clientToken, languagePreferences.currentLanguage().languageCode()))
        }
    }

    private fun submitNonce() {
        // Throws IllegalArgumentException when no successful auth token is stored, for example if
        // the checkout exits as dismissed before any ClientTokenEvent arrived. The check runs
        // before launch, so the exception reaches the caller directly.
        val token = requireNotNull(state.value?.klarnaAuthResult?.successOrNull()) { "Klarna auth token is null" }
        launch {
            submitNonceRequest(this@AddKlarnaViewModel, token)
        }
    }

    private fun getCountryCode(): String? {
        // Reads the parking config's current value once. A null config gives a null country code.
        val configuration: ParkingConfig? = geoData.parkingConfig().value
        return configuration?.countryCode
    }

    /**
     * Each step has an in-progress flag and a nullable result. A null result means no outcome is
     * stored for that step, as right after the token fetch is started.
     */
    data class State(
        val id: String,
        val isClientTokenFetchingInProgress: Boolean,
        val clientTokenFetchingResult: RequestResult<String, BackendException>?,
        val isKlarnaAuthInProgress: Boolean,
        val klarnaAuthResult: RequestResult<String, KlarnaAuthException>?,
        val isSubmittingNonceInProgress: Boolean,
        val nonceSubmittingResult: RequestResult<Unit, BackendException>?
    )
}
