/*
 * Runs the flow for adding Google Pay as a payment method, keeping progress in one immutable State
 * held in LiveData and sending one-shot Events to observers. Device data arrives through
 * resultListener, and the payment nonce arrives through NonceListener. A nonce whose j flag is set
 * is stored and submitted at once; otherwise a Perform3DSVerification event is emitted, and
 * threeDSecureListener stores the verified nonce and submits it. submitNonce calls PaymentManager
 * in a coroutine and records the result. resolveSetupStep derives the current step from State, and
 * createSetupEffect turns a failure in that step into an error effect that dismisses the flow.
 */
package io.bratavo.voi.payment.ui.paymentmethods.googlepay

import analytics.EventTracker
import androidx.lifecycle.MutableLiveData
import app.backend.apicall.BackendErrorResourceProvider
import com.braintreepayments.api.O0_2
import com.braintreepayments.api.UserCanceledException
import com.braintreepayments.api.a1_2
import com.braintreepayments.api.d1_2
import com.braintreepayments.api.e1_2
import com.braintreepayments.api.f0_2
import com.google.android.gms.internal.measurement.Z_2
import effects.Effect
import errorhandling.BackendErrorEffect
import errorhandling.GooglePayErrorEffect
import errors.ErrorsDispatcher
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import geo.GeoData
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.observability.errors.NonFatalError
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import livedata.update
import app.payment3.PaymentManager
import app.resources.ResourceProvider
import app.result.Result2
import setup.GooglePaySetup
import app.scope.ScopedViewModel as BaseViewModel

class AddGooglePayViewModel(private val backend: BackendApi, uiCoroutineContext: CoroutineContext, private val backendErrorResourceProvider: BackendErrorResourceProvider, private val resourceProvider: ResourceProvider, private val geoData: GeoData, private val paymentManager: PaymentManager, private val errorsDispatcher: ErrorsDispatcher, private val eventTracker: EventTracker) : BaseViewModel(uiCoroutineContext) {
    /**
     * The random id is generated once per view model and sent with every submission as
     * currentState.id, so repeated submits from one instance reuse the same id.
     */
    private val stateLiveData: MutableLiveData<State> = MutableLiveData(State(id = UUID.randomUUID().toString()))
    /**
     * Refers to the same LiveData instance as stateLiveData, not a copy.
     */
    val publicStateLiveData: MutableLiveData<State> = stateLiveData
    /**
     * Throws IllegalStateException if the value is ever null; the LiveData is created with a
     * non-null State.
     */
    private val currentState: State get() = checkNotNull(stateLiveData.value) { "state value should not be null" }
    /**
     * Starts with no value, so observers receive nothing until the first event is set.
     */
    private val eventChannel: SingleLiveEvent<Event> = SingleLiveEvent<Event>(null)
    val events: SingleLiveEvent<Event> = eventChannel

    /**
     * The exception argument is ignored: whether or not collection failed, the in-progress flag is
     * cleared and deviceData is stored, possibly null. The write is skipped when the copy equals
     * the current State, so observers are not notified for a no-op.
     */
    val resultListener: (String?, Exception?) -> Unit = { deviceData, _ ->
        val newState = stateLiveData.value?.copy(isCollectingDeviceDataInProgress = false, deviceData = deviceData)
        if (stateLiveData.value != newState) {
            stateLiveData.value = newState
        }
    }

    val errorListener: (Exception) -> Unit = { it.handleError() }

    val nonceListener = NonceListener()

    /**
     * If the result's b or its nonce string b is null, nothing happens and
     * isGooglePayAuthInProgress stays as it was.
     */
    val threeDSecureListener: a1_2 = object : a1_2 {
        override fun a(threeDSecureResult: e1_2) {
            val nonce = threeDSecureResult.b
            if (nonce != null) {
                val it = nonce.b
                if (it != null) {
                    val newState = stateLiveData.value?.copy(isGooglePayAuthInProgress = false, googlePayAuthResult = Result2.Success(it))
                    if (stateLiveData.value != newState) {
                        stateLiveData.value = newState
                    }
                    // Must run after the state write above, because submitNonce reads the nonce
                    // back from currentState.googlePayAuthResult.
                    submitNonce()
                }
            }
        }

        override fun b(exception: Exception) {
            exception.handleError()
        }
    }

    inner class NonceListener {
        fun onError(exception: Exception) {
            exception.handleError()
        }

        fun onNonceReceived(paymentMethodNonce: O0_2) {
            // Returns silently when there is no init result or Z_2.l yields no GooglePaySetup from
            // it.
            val setupResult = currentState.initBraintreeGooglePaySetupResult ?: return
            val setup = Z_2.l(setupResult) as GooglePaySetup? ?: return
            // Throws ClassCastException if the received nonce is not an f0_2.
            val cardNonce = paymentMethodNonce as f0_2
            if (cardNonce.j) {
                val newState = stateLiveData.value?.copy(isGooglePayAuthInProgress = false, googlePayAuthResult = Result2.Success(paymentMethodNonce.b))
                if (stateLiveData.value != newState) {
                    stateLiveData.value = newState
                }
                submitNonce()
                return
            }
            // Otherwise the nonce has to pass 3D Secure verification first
            val request = d1_2()
            // The request carries the setup amount and the card nonce string; its outcome comes
            // back through threeDSecureListener.
            request.c = setup.amount
            request.b = cardNonce.b
            request.i = "2"
            eventChannel.setValue(Event.Perform3DSVerification(request))
        }
    }

    /**
     * Cancellation only emits Cancelled and leaves State untouched. Any other error stores a
     * GooglePayAuthException with the original message, which createSetupEffect reports while the
     * step is AUTH_GOOGLE_PAY.
     */
    private fun Exception.handleError() {
        if (this is UserCanceledException) {
            eventChannel.setValue(Event.Cancelled)
            return
        }
        stateLiveData.update(null) { state ->
            state.copy(isGooglePayAuthInProgress = false, googlePayAuthResult = Result2.Failure(GooglePayAuthException(message)))
        }
    }

    /**
     * Checks run in priority order. Init in progress, or a non-null Z_2.k value for the init
     * result, gives INIT_SETUP. Collecting device data gives DEVICE_DATA_SETUP. Auth in progress,
     * or a non-null Z_2.k value for the auth result, gives AUTH_GOOGLE_PAY. Submission in
     * progress, or a non-null Z_2.k value for the submit result, gives COMPLETE_SETUP. For
     * example, with everything idle and only isSubmittingNonceInProgress true, the result is
     * COMPLETE_SETUP; with every flag false and each Z_2.k value null, it is null.
     */
    private fun State.resolveSetupStep(): SetupStep? {
        if (!isInitBraintreeGooglePaySetupInProgress) {
            if (initBraintreeGooglePaySetupResult?.let { Z_2.k(it) } == null) {
                if (isCollectingDeviceDataInProgress) {
                    return SetupStep.DEVICE_DATA_SETUP
                }
                if (!isGooglePayAuthInProgress) {
                    if (googlePayAuthResult?.let { Z_2.k(it) } == null) {
                        if (!isSubmittingNonceInProgress) {
                            if (nonceSubmittingResult?.let { Z_2.k(it) } == null) {
                                return null
                            }
                        }
                        return SetupStep.COMPLETE_SETUP
                    }
                }
                return SetupStep.AUTH_GOOGLE_PAY
            }
        }
        return SetupStep.INIT_SETUP
    }

    /**
     * An effect is returned only when the current step's result yields a non-null exception
     * through Z_2.k. Every returned effect emits Dismissed from its callback, and
     * DEVICE_DATA_SETUP or a null step gives no effect.
     */
    fun State.createSetupEffect(): Effect? {
        when (resolveSetupStep()) {
            SetupStep.INIT_SETUP -> {
                val result = initBraintreeGooglePaySetupResult
                if (result != null) {
                    val e = Z_2.k(result) as BackendException?
                    if (e != null) {
                        return BackendErrorEffect(this@AddGooglePayViewModel, e) { eventChannel.setValue(Event.Dismissed) }
                    }
                }
            }
            SetupStep.AUTH_GOOGLE_PAY -> {
                val authResult = googlePayAuthResult
                if (authResult != null && Z_2.k(authResult) as GooglePayAuthException? != null) {
                    return GooglePayErrorEffect(this@AddGooglePayViewModel) { eventChannel.setValue(Event.Dismissed) }
                }
            }
            SetupStep.COMPLETE_SETUP -> {
                val result = nonceSubmittingResult
                if (result != null) {
                    val e = Z_2.k(result) as BackendException?
                    if (e != null) {
                        return BackendErrorEffect(this@AddGooglePayViewModel, e) { eventChannel.setValue(Event.Dismissed) }
                    }
                }
            }
            else -> {}
        }
        return null
    }

    /**
     * Throws IllegalArgumentException when no nonce or no setup intent id is stored. Missing
     * device data is only reported as a non-fatal error, and submission continues with null device
     * data.
     */
    fun submitNonce() {
        val state = currentState
        var deviceData: String? = null
        val authResult = state.googlePayAuthResult
        val paymentMethodNonce: String? = if (authResult != null) Z_2.l(authResult) as String? else null
        requireNotNull(paymentMethodNonce) { "paymentMethodNonce should not be null" }
        val setupResult = currentState.initBraintreeGooglePaySetupResult
        val setup = if (setupResult != null) Z_2.l(setupResult) as GooglePaySetup? else null
        val setupIntentID: String? = setup?.setupIntentId
        requireNotNull(setupIntentID) { "setupIntentID should not be null" }
        if (currentState.deviceData != null) {
            deviceData = currentState.deviceData
        } else {
            errorsDispatcher.dispatch(NonFatalError.MissingDeviceData)
        }
        launch {
            // The submitting flag is set inside the coroutine before the backend call, so
            // resolveSetupStep reports COMPLETE_SETUP during the request.
            val submittingState = stateLiveData.value?.copy(isSubmittingNonceInProgress = true)
            if (stateLiveData.value != submittingState) {
                stateLiveData.value = submittingState
            }
            val result = paymentManager.addGooglePayPaymentMethod(paymentMethodNonce, setupIntentID, deviceData, currentState.id)
            // Success is emitted before the result is written to State; on a failure result, only
            // the stored result changes.
            if (Z_2.l(result) as Unit? != null) {
                eventChannel.setValue(Event.Success)
            }
            val submittedState = stateLiveData.value?.copy(isSubmittingNonceInProgress = false, nonceSubmittingResult = result)
            if (stateLiveData.value != submittedState) {
                stateLiveData.value = submittedState
            }
        }
    }

    /**
     * Each stage pairs an in-progress flag with a nullable result, which stays null until that
     * stage finishes; resolveSetupStep reads these pairs.
     */
    data class State(
        val id: String,
        // Always false in this flow
        val isGooglePayWithStripeLoading: Boolean = false,
        val isInitBraintreeGooglePaySetupInProgress: Boolean = false,
        val initBraintreeGooglePaySetupResult: Result2<GooglePaySetup>? = null,
        val isCollectingDeviceDataInProgress: Boolean = false,
        val deviceData: String? = null,
        val isGooglePayAuthInProgress: Boolean = false,
        val googlePayAuthResult: Result2<String>? = null,
        val isSubmittingNonceInProgress: Boolean = false,
        val nonceSubmittingResult: Result2<Unit>? = null
    )

    /**
     * Delivered through a SingleLiveEvent so each event is handled as a one-shot action rather
     * than replayed state.
     */
    sealed class Event {
        data class AddGooglePayToVault(val chargeAmount: String, val currency: String, val merchantName: String) : Event()

        object Dismissed : Event()

        object Cancelled : Event()

        data class Perform3DSVerification(val threeDSecureRequest: d1_2) : Event()

        object Success : Event()
    }

    /**
     * Gives Google Pay failures their own type so createSetupEffect can tell them apart from
     * BackendException results.
     */
    class GooglePayAuthException(message: String?) : Exception(message)

    // titleRes is the string resource shown for the step
    enum class SetupStep(val titleRes: Int) {
        /**
         * Each step carries a string resource id as titleRes.
         */
        INIT_SETUP(2132082807),
        DEVICE_DATA_SETUP(2132083220),
        AUTH_GOOGLE_PAY(2132083264),
        COMPLETE_SETUP(2132082805)
    }
}
