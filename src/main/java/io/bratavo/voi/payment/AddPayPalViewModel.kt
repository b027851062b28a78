/*
 * Drives adding a PayPal account in three steps: it fetches a Braintree token from the backend,
 * has the view authenticate with PayPal through an AddPayPalAccount effect, and submits the
 * resulting nonce through the payment manager. The progress flag and result of each step live in
 * one State held in LiveData, and one-off instructions reach the view through the effects channel.
 * nextStep reads that state to find the active or failed step, and resolveEffect turns a failure
 * into an error view whose retry reruns the matching step. submitNonce needs a successful
 * authentication result in the state; without one it does nothing.
 */
package io.bratavo.voi.payment

import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import hn.LanguagePreferences
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import app.backend.apicall.BackendErrorResourceProvider
import jo.BackendErrorViewHandler
import jo.PayPalAuthErrorViewHandler
import app.payment3.PaymentManager
import kotlinx.coroutines.launch
import lm.EventChannel
import mm.update
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import tm.AnalyticsEventDispatcher
import tm.PaymentFlowStartedEvent
import tm.PaymentMethodAttemptEvent
import vm.CancelRidePlanBackend
import logging.LoggingParamsFactory
import app.login.emailtokenvalidation.ErrorViewHandler
import app.scope.ScopedViewModel as BaseViewModel
import app.resources.ResourceProvider
import l6.RequestResult

class AddPayPalViewModel(
    val backend: CancelRidePlanBackend,
    val languagePreferences: LanguagePreferences,
    uiCoroutineContext: CoroutineContext,
    val backendErrorResourceProvider: BackendErrorResourceProvider,
    val resourceProvider: ResourceProvider,
    val eventTracker: AnalyticsEventDispatcher,
    val loggingParamsFactory: LoggingParamsFactory,
    val paymentManager: PaymentManager
) : BaseViewModel(uiCoroutineContext) {

    // The flow is launched before the state and effects below are initialized.
    init {
        startPayPalAddingFlow()
    }

    /**
     * The random id serves as the attempt id for the analytics events, the token request's logging
     * params and the nonce submission, so one attempt can be matched across all three.
     */
    val state = MutableLiveData<State>().apply {
        value = State(
            id = UUID.randomUUID().toString(),
            isTokenFetchingInProgress = false,
            tokenFetchingResult = null,
            isPayPalAuthenticationInProgress = false,
            payPalAuthenticationResult = null,
            isSubmittingNonceInProgress = false,
            nonceSubmittingResult = null
        )
    }
    val effects = EventChannel<Effect>()

    data class State(
        val id: String,
        val isTokenFetchingInProgress: Boolean,
        val tokenFetchingResult: RequestResult<String, BackendException>?,
        val isPayPalAuthenticationInProgress: Boolean,
        val payPalAuthenticationResult: RequestResult<String, PayPalAuthException>?,
        val isSubmittingNonceInProgress: Boolean,
        val nonceSubmittingResult: RequestResult<Unit, BackendException>?
    )

    enum class Step(@StringRes private val titleRes: Int) {
        GET_TOKEN(R.string.step_title_get_token),
        AUTH_PAYPAL(R.string.step_title_auth_paypal),
        SUBMIT_NONCE(R.string.step_title_submit_nonce);

        @StringRes fun getTitleRes() = titleRes
    }

    sealed class Effect {
        object Empty : Effect()
        object Completed : Effect()

        data class AddPayPalAccount(
            val localeCode: String,
            val token: String,
            val voiAgreement: String?,
            val merchantName: String?
        ) : Effect()
    }

    /**
     * Wrapping the cause gives authentication failures their own type, which nextStep tells apart
     * from BackendException.
     */
    class PayPalAuthException(cause: Exception) : Exception(cause)

    // The step that is in progress or has failed, checked in flow order.
    fun nextStep(state: State): Step? = when {
        state.isTokenFetchingInProgress -> Step.GET_TOKEN
        state.tokenFetchingResult?.error() is BackendException -> Step.GET_TOKEN
        state.isPayPalAuthenticationInProgress -> Step.AUTH_PAYPAL
        state.payPalAuthenticationResult?.error() is PayPalAuthException -> Step.AUTH_PAYPAL
        state.isSubmittingNonceInProgress -> Step.SUBMIT_NONCE
        state.nonceSubmittingResult?.error() is BackendException -> Step.SUBMIT_NONCE
        else -> null
    }

    // Error view for the failed step, retrying that step.
    fun State.resolveEffect(): ErrorViewHandler? {
        return when (nextStep(this)) {
            Step.GET_TOKEN -> {
                // While a step is only in progress its error is null, so no error view is returned
                // for it.
                val error = tokenFetchingResult?.error() ?: return null
                // Retrying a failed token fetch restarts the whole flow, which dispatches the
                // start and attempt analytics events again.
                BackendErrorViewHandler(this@AddPayPalViewModel, error) { startPayPalAddingFlow() }
            }
            Step.AUTH_PAYPAL -> {
                payPalAuthenticationResult?.error() ?: return null
                PayPalAuthErrorViewHandler(this@AddPayPalViewModel) {
                    // Reads the current LiveData state rather than the receiver and does nothing
                    // if no token was fetched; otherwise it sends the same AddPayPalAccount effect
                    // again so the view can retry authentication with the token it already has.
                    val token = state.value?.tokenFetchingResult?.value()
                    if (token != null) {
                        effects.value = Effect.AddPayPalAccount(
                            languagePreferences.language.localeCode,
                            token,
                            resourceProvider.getString(R.string.paypal_voi_agreement),
                            resourceProvider.getString(R.string.paypal_merchant_name)
                        )
                    }
                }
            }
            Step.SUBMIT_NONCE -> {
                val error = nonceSubmittingResult?.error() ?: return null
                // The retry resubmits the nonce that is still stored in
                // payPalAuthenticationResult.
                BackendErrorViewHandler(this@AddPayPalViewModel, error) { submitNonce() }
            }
            else -> null
        }
    }

    fun startPayPalAddingFlow() = launch {
        // The analytics events are dispatched inside the update block, so each run of the flow,
        // including each retry, records a new start and a new attempt under the same id.
        state.update(null) {
            eventTracker.dispatch(PaymentFlowStartedEvent(it.id, "AddPayPalViewModel"))
            eventTracker.dispatch(PaymentMethodAttemptEvent(it.id, PaymentMethodType.PAYPAL))
            // Clearing the previous result stops a retry from still showing the old failure while
            // the new request is in progress.
            it.copy(
                isTokenFetchingInProgress = true,
                tokenFetchingResult = null
            )
        }

        val id = state.value?.id
        val tokenFetchingResult = backend.getBraintreeToken(
            loggingParamsFactory.create(
                className = "AddPayPalViewModel",
                action = "GET_BRAINTREE_TOKEN",
                extraProperties = mapOf("attemptId" to id)
            )
        )

        state.update(null) {
            it.copy(
                isTokenFetchingInProgress = false,
                tokenFetchingResult = tokenFetchingResult
            )
        }

        // On failure the flow stops here and the error stays in tokenFetchingResult, where
        // resolveEffect picks it up for the GET_TOKEN error view.
        val token = tokenFetchingResult.value() ?: return@launch
        effects.value = Effect.AddPayPalAccount(
            languagePreferences.language.localeCode,
            token,
            resourceProvider.getString(R.string.paypal_voi_agreement),
            resourceProvider.getString(R.string.paypal_merchant_name)
        )
    }

    fun submitNonce() {
        // The nonce is read before launching, so without a successful authentication result no
        // coroutine starts and the state stays as it is.
        val nonce = state.value?.payPalAuthenticationResult?.value() ?: return

        launch {
            // The earlier nonceSubmittingResult is cleared here; nextStep still reports SUBMIT_NONCE
            // because it checks the in-progress flag first.
            state.update { it.copy(isSubmittingNonceInProgress = true, nonceSubmittingResult = null) }

            // Throws if the LiveData holds no state.
            val id = requireNotNull(state.value) { "State value cannot be null" }.id
            val submittingResult = paymentManager.submitPayPalNonce(nonce, id, "AddPayPalViewModel")

            state.update { currentState ->
                if (submittingResult.value() != null) {
                    effects.value = Effect.Completed
                }
                currentState.copy(
                    isSubmittingNonceInProgress = false,
                    nonceSubmittingResult = submittingResult
                )
            }
        }
    }
}
