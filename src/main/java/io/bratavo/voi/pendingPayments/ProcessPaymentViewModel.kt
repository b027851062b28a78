/*
 * Drives the final confirmation of a pending payment and reports the outcome to the
 * pending-payments keeper. Screen state lives in a LiveData of State, changed only through
 * LiveDataUpdater updates. One-shot view events go through an EventChannel. finishPendingPayment
 * moves to FINISH_SETUP and starts a backend confirmation chosen by payment type; success calls
 * completeProcessing(true). Failures reach handleException, which shows either a retry view or an
 * error dialog whose button calls completeProcessing(false). getState throws until state holds a
 * value, so it must be set before any flow method runs.
 */
package io.bratavo.voi.pendingPayments

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.stripe.android.Stripe

import utils.CoroutineDelays

import result.RequestResult
import io.bratavo.common.data.backend.BackendConnectionException
import io.bratavo.common.data.backend.BackendException
import io.bratavo.common.data.backend.BackendOtherException
import io.bratavo.common.data.backend.UnexpectedBackendException
import io.bratavo.voi.R
import io.bratavo.voi.observability.errors.NonFatalError
import io.bratavo.voi.payment.PaymentMethod
import io.bratavo.voi.pendingPayments.PendingPaymentsData.PendingPayment
import io.bratavo.voi.pendingPayments.PendingPaymentsData.PendingPayment.Type.DEBT
import io.bratavo.voi.pendingPayments.PendingPaymentsData.PendingPayment.Type.DEPOSIT
import io.bratavo.voi.pendingPayments.PendingPaymentsData.PendingPayment.Type.VOI_PASS_PURCHASE

import java.util.Objects

import payments.PaymentFactory
import app.payment3.PaymentManager

import pending.FlowStepUpdate
import pending.PendingPaymentsKeeper
import pending.RetryErrorViewHandler
import pending.StateUpdate

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import events.EventChannel
import signals.Signal
import signals.SignalImpl

import livedata.LiveDataUpdater

import app.resources.ResourceProvider

import errors.ErrorsDispatcher

import booleans.NullableBooleans

import analytics.AnalyticsEventDispatcher
import analytics.PaymentConfirmationStartedEvent

import app.login.emailtokenvalidation.ErrorViewHandler

import app.scope.ScopedViewModel as BaseViewModel

class ProcessPaymentViewModel(
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider,
    private val paymentManager: PaymentManager,
    private val pendingPaymentsKeeper: PendingPaymentsKeeper,
    private val paymentFactory: PaymentFactory,
    private val errorsDispatcher: ErrorsDispatcher,
    private val eventTracker: AnalyticsEventDispatcher
) : BaseViewModel(uiCoroutineContext) {

    /**
     * Holds the current screen state; getState reads it and fails while it is still null.
     */
    private val state = MutableLiveData<State>()
    val stateLiveData: LiveData<State> get() = state

    val events = EventChannel<ViewEvent>()

    val inProgress: Signal = SignalImpl(true)

    /**
     * Read once at construction from the payment manager's current state; it is null when that
     * state has no value, and it is not refreshed afterwards.
     */
    val paymentMethod: PaymentMethod? = paymentManager.paymentState().value?.selectedPaymentMethod()

    /**
     * Replaced with a new instance on every connectToBank call.
     */
    var stripe: Stripe? = null

    /**
     * Maps each failure to a screen reaction and returns true for every exception. InvalidData and
     * StripeApiResultCallback show the error dialog. InvalidSuccessStatus offers a retry that
     * reconnects to the bank. InvalidBackendValidation offers a retry only for other, connection
     * or unexpected backend errors. Any other exception shows the dialog and is reported as a
     * non-fatal error.
     */
    override fun handleException(exception: Throwable): Boolean {
        when (exception) {
            is PendingPaymentException.InvalidData -> showErrorDialog()
            is PendingPaymentException.InvalidSuccessStatus -> LiveDataUpdater.update(state, null, StateUpdate(RetryErrorViewHandler(this) {
                // getState() is read when the retry is pressed, not when the handler is built, so
                // the latest secret and key are used.
                connectToBank(getState().pendingPayments.clientSecret, getState().pendingPayments.publishableKey)
            }))
            is PendingPaymentException.InvalidBackendValidation -> when (exception.backendException) {
                is BackendOtherException,
                is BackendConnectionException,
                is UnexpectedBackendException -> LiveDataUpdater.update(state, null, StateUpdate(RetryErrorViewHandler(this) {
                    // retryAction is a suspend function, so it runs in a new coroutine; it calls
                    // launchConfirmation again, which starts yet another Job.
                    launch { exception.retryAction() }
                }))
                else -> showErrorDialog()
            }
            is PendingPaymentException.StripeApiResultCallback -> showErrorDialog()
            else -> {
                showErrorDialog()
                errorsDispatcher.dispatch(NonFatalError.UnexpectedProcessPaymentException(exception))
            }
        }
        return true
    }

    /**
     * Runs the backend call in a coroutine. A Failure becomes InvalidBackendValidation carrying a
     * retry that reruns this same block with the same captured arguments. completeProcessing(true)
     * runs only if getOrThrow returns normally.
     */
    fun launchConfirmation(block: suspend () -> RequestResult<Unit, BackendException>): Job = launch {
        val retryAction: suspend () -> Unit = { launchConfirmation(block) }
        val result = block()
        // Backend failures are wrapped so that the exception handler can offer a retry
        val callback = try{
            when(result){
                is RequestResult.Success -> RequestResult.Success(result.value)
                is RequestResult.Failure -> RequestResult.failure(PendingPaymentException.InvalidBackendValidation(result.error, retryAction))
            }
        }catch(ex:Throwable){
            // Only InvalidBackendValidation raised while building the result becomes a Failure;
            // every other throwable propagates to the coroutine's exception handling.
            when(ex){
                is PendingPaymentException.InvalidBackendValidation -> RequestResult.Failure(ex)
                else -> throw ex
            }
        }
        CoroutineDelays.getOrThrow(callback)

        completeProcessing(true)
    }

    fun finishPendingPayment() {
        // The flow step is set before launching, so the screen shows the finishing title while the
        // request is in flight.
        LiveDataUpdater.update(state, null, FlowStepUpdate(FlowStep.FINISH_SETUP))

        // These values are copied out before launching, so a later retry resends the same values
        // even if state changes in between.
        val publishableKey = getState().pendingPayments.publishableKey
        val paymentIntentId = getState().pendingPayments.paymentIntentId
        val clientSecret = getState().pendingPayments.clientSecret
        val requestId = getState().requestId

        // DEBT, DEPOSIT and VOI_PASS_PURCHASE each call their own confirmation endpoint with
        // identical arguments.
        when (getState().pendingPayments.type) {
            DEBT -> {
                launchConfirmation {
                    paymentManager.confirmDebtPayment(
                        clientSecret = clientSecret,
                        paymentIntentId = paymentIntentId,
                        publishableKey = publishableKey,
                        requestId = requestId,
                        authorName = "ProcessPaymentViewModel"
                    )
                }
            }
            DEPOSIT -> launchConfirmation {
                paymentManager.confirmDepositPayment(
                    clientSecret = clientSecret,
                    paymentIntentId = paymentIntentId,
                    publishableKey = publishableKey,
                    requestId = requestId,
                    authorName = "ProcessPaymentViewModel"
                )
            }
            VOI_PASS_PURCHASE -> launchConfirmation {
                paymentManager.confirmSolvaRenPurchase(
                    clientSecret = clientSecret,
                    paymentIntentId = paymentIntentId,
                    publishableKey = publishableKey,
                    requestId = requestId,
                    authorName = "ProcessPaymentViewModel"
                )
            }
        }
    }

    /**
     * Throws IllegalStateException if no state has been posted yet.
     */
    fun getState() : State = state.value ?: error("state value cannot be null")

    /**
     * Shows a generic error with one button; pressing it ends the flow as unsuccessful.
     */
    private fun showErrorDialog() {
        LiveDataUpdater.update(state, null, StateUpdate(
            errorViewHandler = object : ErrorViewHandler {
                override val message = resourceProvider.getString(R.string.generic_error_message)
                override val title = resourceProvider.getString(R.string.pending_payments_error_title)
                override fun onAction() { completeProcessing(false) }
                override val buttonText = resourceProvider.getString(R.string.ok)
            }
        ))
    }

    /**
     * Reports the result for this request and type to the keeper, then emits Completed. Completed
     * is emitted for success and for failure alike.
     */
    private fun completeProcessing(success: Boolean) {
        pendingPaymentsKeeper.completePendingPayment(getState().requestId, success, getState().pendingPayments.type)
        events.setValue(ViewEvent.Completed)
    }

    /**
     * A null state gives false. Otherwise it is true only when inProcessingMode is not true and an
     * error handler is set, so the error view stays hidden while processing.
     */
    fun hasErrorViewHandler(state: State?): Boolean {
        return !NullableBooleans.isTrue(state?.inProcessingMode) && state?.errorViewHandler != null
    }

    /**
     * Reached only from the InvalidSuccessStatus retry. It sets CONNECT_TO_BANK, asks the view to
     * start card confirmation with the client secret, and tracks the start as a card payment
     * through Stripe.
     */
    private fun connectToBank(clientSecret: String, publishableKey: String) {
        // A new Stripe instance is built with the current publishable key on every connect.
        // Before the first connect stripe is null.
        stripe = paymentFactory.createStripe(publishableKey = publishableKey)
        LiveDataUpdater.update(state, null, FlowStepUpdate(FlowStep.CONNECT_TO_BANK))
        events.setValue(ViewEvent.StartPaymentConfirmationWithCard(clientSecret))
        eventTracker.track(PaymentConfirmationStartedEvent(paymentMethod = "card", paymentProcessor = "stripe", type = getState().pendingPayments.type ))
    }

    /**
     * Each step of the flow, with the string resource used as its on-screen title.
     */
    enum class FlowStep(@StringRes private val titleRes: Int) {
        CONNECT_TO_BANK(R.string.connecting_to_bank),
        FINISH_SETUP(R.string.finishing_setup);

        @StringRes
        fun getTitleRes(): Int = titleRes
    }

    /**
     * One-shot events sent through events for the view to act on.
     */
    sealed class ViewEvent {
        object Completed : ViewEvent()
        object Failed : ViewEvent()
        object Cancelled : ViewEvent()
        data class StartPaymentConfirmationWithCard(val clientSecret: String) : ViewEvent()
        data class StartPaymentConfirmationWithGooglePay(val clientSecret: String) : ViewEvent()
    }

    /**
     * Immutable snapshot of the screen; handleException, finishPendingPayment and connectToBank
     * change it only by passing update objects to LiveDataUpdater.
     */
    data class State(
        val inProcessingMode: Boolean,
        val pendingPayments: PendingPayment,
        val requestId: String,
        val errorViewHandler: ErrorViewHandler?,
        val flowStep: FlowStep?,
        val isGooglePayReady: Boolean?
    )

    /**
     * Failures that handleException tells apart. InvalidBackendValidation carries the backend
     * error and the action used to retry it.
     */
    sealed class PendingPaymentException : Exception() {
        object InvalidData: io.bratavo.voi.pendingPayments.ProcessPaymentViewModel.PendingPaymentException()
        object InvalidSuccessStatus : io.bratavo.voi.pendingPayments.ProcessPaymentViewModel.PendingPaymentException()
        data class InvalidBackendValidation(val backendException: BackendException, val retryAction: suspend () -> Unit) : io.bratavo.voi.pendingPayments.ProcessPaymentViewModel.PendingPaymentException()
        data class StripeApiResultCallback(val exception: Exception): io.bratavo.voi.pendingPayments.ProcessPaymentViewModel.PendingPaymentException()
    }
}
