/*
 * Runs the steps of adding Klarna as a payment method, tracking them in one immutable State held
 * in LiveData. First it fetches a payment client token from the backend. Then comes a Klarna
 * authorization, whose failures arrive through the Primer checkout listener. Last, the resulting
 * nonce is submitted to the backend wallet endpoint. A finished token fetch emits
 * AddKlarnaDirectDebit so the screen can start the Klarna flow. stepFor picks the step that is
 * running or has failed, and errorFor maps that step's failure to an error state whose retry
 * reruns the same step. submitNonce needs klarnaAuthResult to give a non-null value through Z_2.l.
 */
package io.bratavo.voi.payment.ui.paymentmethods.klarna

import analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import app.backend.apicall.BackendErrorResourceProvider
import com.google.android.gms.internal.measurement.Z_2
import common.ErrorState
import dagger.hilt.android.lifecycle.HiltViewModel
import errorstates.BackendErrorState
import errorstates.GenericErrorState
import extensions.update
import geo.GeoData
import io.primer.android.PrimerCheckoutListener
import io.primer.android.completion.PrimerErrorDecisionHandler
import io.primer.android.domain.PrimerCheckoutData
import io.primer.android.domain.error.models.PrimerError
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendApi
import java.util.UUID
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import livedata.LiveEvent
import app.payment3.PaymentManager
import preferences.LanguagePreferences
import app.resources.ResourceProvider
import app.result.Result2
import tokens.ClientToken
import app.scope.ScopedViewModel as BaseViewModel

@HiltViewModel
class AddKlarnaViewModel @Inject constructor(
    private val backend: BackendApi,
    uiCoroutineContext: CoroutineContext,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val resourceProvider: ResourceProvider,
    private val paymentManager: PaymentManager,
    private val languagePreferences: LanguagePreferences,
    private val geoData: GeoData,
    private val eventTracker: EventTracker
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Each step has an in-progress flag and a nullable result; null means not started or cleared
     * for a retry. id is a random UUID made once per view model and sent with every wallet
     * request, so resubmissions reuse it.
     */
    data class State(
        val id: String,
        val isClientTokenFetchingInProgress: Boolean,
        val clientTokenFetchingResult: Result2<ClientToken>?,

        val isKlarnaAuthInProgress: Boolean,
        val klarnaAuthResult: Result2<String>?,

        val isSubmittingNonceInProgress: Boolean,
        val nonceSubmittingResult: Result2<Unit>?
    )

    // The client token fetch is started before the state and event holders below are initialized.
    init {
        launch { fetchClientToken() }
    }

    val stateLiveData = MutableLiveData(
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
    val state: MutableLiveData<State> = stateLiveData

    /**
     * Delivers one-off events that the fragment observes and turns into navigation.
     */
    val eventChannel = LiveEvent<Event>(null)
    val events = eventChannel

    val checkoutListener: PrimerCheckoutListener = object : PrimerCheckoutListener {
        override fun onFailed(
            error: PrimerError,
            data: PrimerCheckoutData?,
            handler: PrimerErrorDecisionHandler?
        ) {
            // After the interface's default failure handling, the message from error.b() is
            // wrapped in a KlarnaAuthException. It is stored in klarnaAuthResult, the field that
            // stepFor and errorFor read for the AUTH_KLARNA step.
            super.onFailed(error, data, handler)
            val message = error.b()
            stateLiveData.update {
                copy(
                    klarnaAuthResult = Result2.Error(
                        KlarnaAuthException(message)
                    )
                )
            }
        }
    }

    private suspend fun fetchClientToken() {
        // Throws IllegalStateException while a fetch runs or after a token was fetched
        // successfully. A second fetch can go ahead only after a failure, or after the AUTH_KLARNA
        // retry clears the token result.
        check(!state.value!!.run { isClientTokenFetchingInProgress || clientTokenFetchingResult is Result2.Success })
        // Clears any earlier failure, so the step reads as running rather than failed.
        stateLiveData.update {
            copy(
                isClientTokenFetchingInProgress = true,
                clientTokenFetchingResult = null
            )
        }
        val result = backend.getPaymentClientToken()
        stateLiveData.update {
            copy(
                isClientTokenFetchingInProgress = false,
                clientTokenFetchingResult = result
            )
        }

        // Sends the token value with the current language preference's code as the event that
        // makes the fragment open the Klarna flow.
        result.map { tokenDetails ->
            eventChannel.send(
                Event.AddKlarnaDirectDebit(
                    token = tokenDetails.value,
                    languageCode = languagePreferences.getRequest().languageCode,
                )
            )
        }
    }

    /**
     * Builds the error for whichever step stepFor selects. It returns null when that step's result
     * gives nothing through Z_2.k.
     */
    fun State.errorFor(): ErrorState? {
        return when (stepFor(this)) {
            Step.GET_TOKEN -> {
                clientTokenFetchingResult?.let { Z_2.k(it) }?.let { e ->
                    BackendErrorState(
                        this@AddKlarnaViewModel,
                        e,
                        BackendErrorResourceProvider.Action.PAYMENT_CLIENT_TOKEN
                    ) { launch { fetchClientToken() } }
                }
            }
            Step.AUTH_KLARNA -> {
                klarnaAuthResult?.let { Z_2.k(it) }
                    ?.let {
                        GenericErrorState(this@AddKlarnaViewModel) {
                            // Clearing both results lets the check in fetchClientToken pass even
                            // after an earlier token success. It also removes the auth failure, so
                            // this step is no longer selected.
                            stateLiveData.update { copy(clientTokenFetchingResult = null, klarnaAuthResult = null) }
                            launch { fetchClientToken() }
                        }
                    }
            }
            Step.SUBMIT_NONCE -> {
                // The retry goes through submitNonce, which reads the nonce from klarnaAuthResult
                // again.
                nonceSubmittingResult?.let { Z_2.k(it) }?.let { e ->
                    BackendErrorState(
                        this@AddKlarnaViewModel,
                        e,
                        BackendErrorResourceProvider.Action.ADD_KLARNA_PAYMENT
                    ) { submitNonce() }
                }
            }
            null -> null
        }
    }

    private suspend fun submitKlarnaNonce(nonceValue: String) {
        // Throws IllegalArgumentException while a submission runs or after one has succeeded, so
        // this view model cannot send the wallet twice.
        require(!state.value!!.run { isSubmittingNonceInProgress || nonceSubmittingResult is Result2.Success })
        stateLiveData.update {
            copy(
                isSubmittingNonceInProgress = true,
                nonceSubmittingResult = null
            )
        }

        // Every submission from this view model carries the same State.id. The nonce type and
        // descriptor mark the wallet as Klarna.
        val result = backend.addWalletToCustomer(
            AddWalletRequest(
                id = state.value!!.id,
                accountCustomerEmail = null,
                nonceValue = nonceValue,
                nonceType = "KLARNA",
                walletProviderName = null,
                consentValue = null,
                paymentMethodDescriptor = "Klarna",
                currentUrl = "https://mobileapp/klarna/add_payment"
            )
        )
        stateLiveData.update {
            copy(
                isSubmittingNonceInProgress = false,
                nonceSubmittingResult = result
            )
        }
    }

    /**
     * Throws IllegalArgumentException with the shown message when state or klarnaAuthResult is
     * null, or when Z_2.l gives null. An example is a call made before any auth result exists.
     */
    fun submitNonce() {
        val nonceValue = state.value
            ?.klarnaAuthResult
            ?.let { result -> Z_2.l(result) }
        require(nonceValue != null) { "Klarna auth token is null" }
        launch { submitKlarnaNonce(nonceValue) }
    }

    companion object {
        // The step that is in progress or has failed, or null when there is none.
        fun stepFor(state: State): Step? = when {
            // Branches are checked in order, so a token fetch that is running or has failed hides
            // the status of the later steps.
            state.isClientTokenFetchingInProgress
                    || state.clientTokenFetchingResult?.let { Z_2.k(it) } != null ->
                Step.GET_TOKEN
            state.isKlarnaAuthInProgress
                    || state.klarnaAuthResult?.let { Z_2.k(it) } != null ->
                Step.AUTH_KLARNA
            state.isSubmittingNonceInProgress
                    || state.nonceSubmittingResult?.let { Z_2.k(it) } != null ->
                Step.SUBMIT_NONCE
            else -> null
        }
    }

    /**
     * Wraps the Primer error message so a failed authorization fits into Result2.Error like the
     * backend failures.
     */
    class KlarnaAuthException(message: String?) : Exception(message)

    enum class Step(val titleRes: Int) {
        GET_TOKEN(R.string.toolbar_title_add_payment_method),
        AUTH_KLARNA(R.string.sign_intro_loading),
        SUBMIT_NONCE(R.string.title_add_payment_method)
    }

    sealed class Event {
        object Dismissed : Event()

        data class AddKlarnaDirectDebit(
            val token: String,
            val languageCode: String
        ) : Event()
    }
}
