/*
 * Runs the purchase of one ride plan and reports progress through a state LiveData and a channel
 * of one-off UI events. The state merges two inputs: purchase results from pendingPaymentsKeeper,
 * keyed by attempt id, and the selected payment method. purchaseRidePlan sends the request and
 * maps backend error codes to SolvaRenException. When the payment needs 3DS, it emits an event and
 * suspends on purchaseSignal. The pending-payments source releases that signal once a result
 * arrives for the current attempt, and handleError turns any thrown SolvaRenException into an
 * event and resets the attempt fields.
 */
package io.bratavo.voi.subscription

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import common.Clock
import common.EventChannel
import errorcodes.getErrorCode
import app.login.emailtokenvalidation.ErrorViewHandler
import extensions.orFalse
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.analytics.AnalyticsSource
import app.backend.apicall.BackendErrorResourceProvider
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import livedata.update
import app.payment3.PaymentManager
import pendingpayments.PendingPaymentsKeeper
import app.resources.ResourceProvider
import result.RequestResult
import resultutils.getOrThrow
import sync.Signal
import sync.SignalImpl
import time.ServerTimeDiff
import tracking.AnalyticsEventDispatcher
import tracking.PaymentMethodNotEligibleEvent
import app.scope.ScopedViewModel as BaseViewModel
import solvaren.DefaultErrorAction
import solvaren.ErrorViewHandlerImpl
import solvaren.RidePlan
import solvaren.SolvaRenKeeper
import zones.AllZonesPuller

class PurchaseSolvaRenViewModel(
    private val pendingPaymentsKeeper: PendingPaymentsKeeper,
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider,
    private val solvaRenKeeper: SolvaRenKeeper,
    private val paymentManager: PaymentManager,
    private val backendErrorResourceProvider: BackendErrorResourceProvider,
    private val clock: Clock,
    private val serverTimeDiff: ServerTimeDiff,
    private val allZonesPuller: AllZonesPuller,
    private val eventTracker: AnalyticsEventDispatcher,
) : BaseViewModel(uiCoroutineContext) {

    private val _state = MediatorLiveData<State>().apply {
        // Results for other attempts are ignored. They are also ignored when no attempt is
        // recorded, for example after handleError clears purchaseAttemptId. Only a matching entry
        // stores the outcome and wakes the coroutine waiting in purchaseRidePlan.
        addSource(pendingPaymentsKeeper.pendingPayments) { pendingPayments ->
            val purchaseAttemptId = value?.purchaseAttemptId ?: return@addSource
            val isSucceeded = pendingPayments[purchaseAttemptId] ?: return@addSource
            update(null) { it.copy(isPurchaseSucceeded = isSucceeded) }
            purchaseSignal.release()
        }
        addSource(paymentManager.selectedPaymentMethod) { paymentMethod ->
            update(null) {
                // The flag is true only when the selected method is a GooglePay instance. Any
                // other method, including a null value, gives false.
                it.copy(isPaymentMethodGooglePay = paymentMethod is PaymentManager.PaymentMethod.GooglePay)
            }
        }
    }
    val state: LiveData<State> = _state

    private val _events = EventChannel<UiEvent>()
    val events: LiveData<UiEvent> = _events

    /**
     * This signal links two places: the pending-payments source above releases it, and
     * purchaseRidePlan awaits it during the 3DS flow.
     */
    private val purchaseSignal: Signal = SignalImpl(true)

    fun purchaseRidePlan() {
        // State must already hold a value before a purchase starts, or this throws
        // IllegalStateException.
        val state = state.value ?: throw IllegalStateException("State expected to exist when purchasing the pass")
        // Ignores taps while a request is in flight, so one tap gives one request.
        if (state.isLoading) return

        val ridePlan = state.ridePlan
        // A fresh id is made for each attempt. It is the key looked up in pendingPayments and is
        // also handed to the 3DS event, so the reported result can be matched to this attempt.
        val requestId = UUID.randomUUID().toString()

        launch {
            // Resetting isPurchaseSucceeded to null stops the outcome of an earlier attempt from
            // being read after the await below.
            _state.update(null) {
                it.copy(
                    isLoading = true,
                    purchaseAttemptId = requestId,
                    isPurchaseSucceeded = null,
                )
            }

            val result = pendingPaymentsKeeper.purchaseSolvaRen(ridePlan.id, ridePlan.zoneId, requestId, null)
            val handledResult = when (result) {
                is RequestResult.Success -> RequestResult.Success(result.value)
                is RequestResult.Failure -> try {
                    // If the error is not a BackendException, the cast throws ClassCastException,
                    // which the catch below rethrows.
                    val source = result.error as BackendException

                    // Several codes share one outcome: "ErrTransactionLimitExceeded" and
                    // "ErrUnsupportedPaymentMethod" both map to UnsupportedPaymentMethodException.
                    // Unknown codes keep the BackendException so the general error view can use
                    // it.
                    val solvaRenException = when (getErrorCode(source)) {
                        "ErrInsufficientFunds" -> SolvaRenException.InsufficientFundsException
                        "ErrTransactionLimitExceeded",
                        "ErrUnsupportedPaymentMethod" -> SolvaRenException.UnsupportedPaymentMethodException
                        "ErrPaymentMethodNotEligibleInTerritory" -> SolvaRenException.PaymentMethodIsNotEligibleInZoneException(source)
                        "ErrBlocked" -> SolvaRenException.BlockingIssueException
                        "ErrPayment" -> SolvaRenException.PaymentIssueException
                        "ErrPaymentMethodBarred" -> SolvaRenException.PaymentBarredException
                        else -> SolvaRenException.SolvaRenGeneralException(source)
                    }

                    RequestResult.failure(solvaRenException)
                } catch (e: Throwable) {
                    // Only SolvaRenException becomes a Failure; any other throwable leaves the
                    // coroutine.
                    if (e is SolvaRenException) RequestResult.Failure(e)
                    else throw e
                }
            }

            // On failure this throws the mapped SolvaRenException, which handleError turns into a
            // UI event. On success, true means the payment still needs 3DS authentication.
            val canBeHandledWith3dsAuth = handledResult.getOrThrow()
            if (canBeHandledWith3dsAuth) {
                // isLoading is cleared before suspending, so the UI is not left in a loading state
                // while the 3DS flow is shown.
                _events.setValue(UiEvent.ExecuteStripe3DSFlow(requestId))
                _state.update(null) {
                    it.copy(isLoading = false)
                }
                // Suspends until the result of the 3DS flow is reported
                purchaseSignal.await()

                // A false or still-null outcome counts as failure. The thrown
                // Stripe3DSFlowException shows no dialog, but handleError still resets the attempt
                // fields.
                if (!_state.value?.isPurchaseSucceeded.orFalse()) throw SolvaRenException.Stripe3DSFlowException
            }

            // On the 3DS path isLoading is already false, so this line only has an effect on the
            // direct-success path.
            _state.update(null) { state -> state.copy(isLoading = false) }

            solvaRenKeeper.refresh()
            // The success toast is emitted before PurchaseCompleted, so the toast event comes
            // first in the channel.
            _events.setValue(UiEvent.ShowToast(resourceProvider.getString(R.string.vp_success_dialog_title), resourceProvider.getString(R.string.vp_success_dialog_message)))
            _events.setValue(UiEvent.PurchaseCompleted)
        }
    }

    /**
     * Returns true for every SolvaRenException and false for anything else, which is left to other
     * handling.
     */
    override fun handleError(exception: Throwable): Boolean = when (exception) {
        is SolvaRenException -> {
            // Each object case maps to its matching dedicated dialog event. The two data-class
            // cases build an ErrorViewHandlerImpl around their BackendException instead.
            when (exception) {
                SolvaRenException.BlockingIssueException -> _events.setValue(UiEvent.ShowBlockingIssue)
                SolvaRenException.PaymentIssueException -> _events.setValue(UiEvent.ShowPaymentIssue)
                SolvaRenException.UnsupportedPaymentMethodException -> _events.setValue(UiEvent.ShowUnsupportedPaymentMethod)
                SolvaRenException.InsufficientFundsException -> _events.setValue(UiEvent.ShowInsufficientFunds)
                SolvaRenException.PaymentBarredException -> _events.setValue(UiEvent.ShowPaymentBarred)

                is SolvaRenException.PaymentMethodIsNotEligibleInZoneException -> _events.setValue(
                    UiEvent.ShowGeneralBackendError(
                        ErrorViewHandlerImpl(
                            errorMessage = resourceProvider.getString(R.string.vp_payment_not_eligible_message),
                            retryingFactory = this,
                            backendException = exception.source,
                            action = {
                                eventTracker.track(
                                    PaymentMethodNotEligibleEvent(AnalyticsSource.VOI_PASS)
                                )
                                _events.setValue(UiEvent.PaymentNotEligibleDismissed)
                            },
                        )))

                is SolvaRenException.SolvaRenGeneralException -> _events.setValue(
                    UiEvent.ShowGeneralBackendError(
                        ErrorViewHandlerImpl(
                            errorMessage = null,
                            retryingFactory = this,
                            backendException = exception.source,
                            action = DefaultErrorAction,
                        )
                    )
                )

                // A failed 3DS flow emits no event; only the state reset below applies.
                SolvaRenException.Stripe3DSFlowException -> Unit
            }

            // Clearing purchaseAttemptId makes the pending-payments source ignore any late result
            // for the failed attempt.
            _state.update(null) { it.copy(isLoading = false, purchaseAttemptId = null, isPurchaseSucceeded = null) }

            true
        }
        else -> false
    }

    /**
     * ridePlan has no default, so a State must be built with one. purchaseAttemptId is set at the
     * start of each attempt and cleared only by handleError. isPurchaseSucceeded stays null until
     * the pending-payments source reports a result for that id.
     */
    data class State(
        val ridePlan: RidePlan,
        val isLoading: Boolean = false,
        val purchaseAttemptId: String? = null,
        val isPurchaseSucceeded: Boolean? = null,
        val isPaymentMethodGooglePay: Boolean = false
    )

    /**
     * Objects cover codes that need no extra data. The two data classes carry the BackendException
     * so the error view can build its content from it.
     */
    sealed class SolvaRenException : Exception() {

        object Stripe3DSFlowException : SolvaRenException()
        object PaymentIssueException : SolvaRenException()
        object BlockingIssueException : SolvaRenException()
        object UnsupportedPaymentMethodException : SolvaRenException()
        object InsufficientFundsException : SolvaRenException()
        object PaymentBarredException : SolvaRenException()

        data class PaymentMethodIsNotEligibleInZoneException(val source: BackendException) : SolvaRenException()
        data class SolvaRenGeneralException(val source: BackendException) : SolvaRenException()
    }

    /**
     * ExecuteStripe3DSFlow carries the attempt id that the 3DS result must be reported under, so
     * it reaches the pending-payments map for this attempt.
     */
    sealed class UiEvent {
        data class ExecuteStripe3DSFlow(val requestId: String) : UiEvent()

        object ShowPaymentIssue : UiEvent()

        object ShowBlockingIssue : UiEvent()

        object ShowInsufficientFunds : UiEvent()

        object ShowPaymentBarred : UiEvent()

        object ShowUnsupportedPaymentMethod : UiEvent()

        object PaymentNotEligibleDismissed : UiEvent()

        data class ShowGeneralBackendError(val errorViewHandler: ErrorViewHandler) : UiEvent()

        data class ShowToast(val title: String, val message: String) : UiEvent()

        object PurchaseCompleted : UiEvent()

        object NoOp : UiEvent()
    }
}
