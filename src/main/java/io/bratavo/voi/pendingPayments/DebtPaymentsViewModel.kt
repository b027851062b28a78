/*
 * Shows a rider's pending debt and drives paying it. A reducer store merges three inputs into one
 * State: the debt loading state from the keeper, the payment method flow and the progress
 * LiveData. Each input has a lambda that takes the current State and the new value and returns the
 * next State. Construction starts a refresh. The pay buttons launch the payment work. handleError
 * turns DebtNotPaid into a tracked Dismiss event, and for any other error it clears the progress,
 * which then reaches State.progressFor through the store.
 */
package io.bratavo.voi.pendingPayments

import androidx.lifecycle.MutableLiveData
import app.flow3.CombineScope as ReducerStore
import io.bratavo.common.data.backend.BackendException
import analytics.ParkingCheckStarted as DebtNotPaidEvent
import analytics.EventTracker
import analytics.PaymentStatusEvent
import pendingpayments.AnalyticsFlow
import java.text.DateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import app.scope.ScopedViewModel as BaseViewModel
import app.resources.CurrencyAmount
import app.resources.ResourceProvider
import app.payment3.DeviceDataTokenKeeper as PaymentDeviceDataTokenKeeper
import app.payment3.PaymentManager
import app.state2.StateHolder
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import debt.DebtState
import payment.PaymentMethodDetails as UserAccount
import io.bratavo.voi.pendingPayments.PendingPaymentsDataSource as PendingPaymentsKeeper

class DebtPaymentsViewModel(
    uiCoroutineContext: CoroutineContext,
    val resourceProvider: ResourceProvider,
    internal val pendingPaymentsKeeper: PendingPaymentsKeeper,
    private val paymentManager: PaymentManager,
    internal val eventTracker: EventTracker,
    internal val paymentDeviceDataTokenKeeper: PaymentDeviceDataTokenKeeper,
    internal val paymentVerifier: StateHolder,
) : BaseViewModel(uiCoroutineContext) {

    val events = SingleLiveEvent<UiEvent>(null)

    /** The action under way (paying, loading), or null. */
    val stateLiveData = MutableLiveData<ProgressFor?>()

    /** The request id of this payment; the screen's argument when it gives one. */
    var requestId: String = UUID.randomUUID().toString()

    /**
     * Every source lambda returns a copy of the State and only changes its own fields, so the
     * inputs never overwrite each other's fields.
     */
    private val state: ReducerStore<State> =
        ReducerStore(0, State()) {

            // Payment Items
            addSource(pendingPaymentsKeeper.loadingState, null) { state: State, debt: DebtState -> paymentItems(state, debt) }
            // A null method leaves paymentMethod null in the State.
            addSource(paymentManager.getPaymentMethodsStateFlow(), null) { state: State, method: UserAccount? -> state.copy(paymentMethod = method) }

            // Progress
            addSource(stateLiveData, null) { state: State, progress: ProgressFor? -> state.copy(progressFor = progress) }
        }
    /**
     * Exposes the same store, not a copy.
     */
    val stateFlow = state

    /**
     * The init block comes after the property declarations, so state and stateLiveData already
     * exist when refresh launches.
     */
    init {
        refresh()
    }

    /** Loads the rider's debt again. */
    fun refresh() {
        // Each call starts a new coroutine; calls that overlap are not merged.
        launch { refreshData() }
    }

    /** The screen's pay action: pays the debt with the default method. */
    fun onPayClicked() {
        // Repeated taps each launch their own proceedPayment.
        launch { proceedPayment() }
    }

    /** The Google Pay button pays the same way; the payment to authenticate goes to the 3-D Secure screen. */
    fun onGooglePayClicked() = onPayClicked()

    /** Tracks the rider leaving the charges page, paid or not. */
    fun trackExitChargesPage(requestId: String, paid: Boolean, flow: AnalyticsFlow) =
        eventTracker.track(PaymentStatusEvent(requestId, "debt", flow, if (paid) "paid" else "exited"))

    /**
     * A PendingDebt with two payments becomes two items. Each item's id is the payment's
     * timestamp, its date comes from the default locale's date format, and its amount is formatted
     * by the resource provider. The total is built from totalAmount and currency.
     */
    private fun paymentItems(state: State, debt: DebtState): State = when (debt) {
        is DebtState.PendingDebt -> state.copy(
            paymentItems = debt.payments.map { payment ->
                PaymentItem(payment.dateTime, DateFormat.getDateInstance().format(Date(payment.dateTime)), resourceProvider.formatAmount(payment.paymentAmount))
            },
            totalAmount = resourceProvider.formatAmount(CurrencyAmount(debt.totalAmount, debt.currency)),
        )
        // With no debt the list is emptied and the total becomes an empty string, so values from a
        // previous load do not stay on screen.
        DebtState.NoPendingDebt -> state.copy(paymentItems = emptyList(), totalAmount = "")
    }

    /**
     * Throws IllegalStateException with this message while the store holds no value.
     */
    fun requireState() = checkNotNull(state.value) { "state value cannot be null" }

    data class State(
        val paymentItems: List<PaymentItem> = emptyList(),
        val requestId: String = "",
        val totalAmount: String = "",
        val paymentMethod: UserAccount? = null,
        val progressFor: ProgressFor? = null
    )

    /**
     * The id is the payment's timestamp, so two payments with the same dateTime share an id.
     */
    data class PaymentItem(
        val id: Long,
        val formattedDate: String?,
        val formattedAmount: String
    )

    sealed class UiEvent {
        object NavigateBack : UiEvent()
        object ShowLoading : UiEvent()
        object SelectPaymentMethod : UiEvent()
        object Idle : UiEvent()
        data class OpenPaymentProcessScreen(val requestId: String?) : UiEvent()
        object Dismiss : UiEvent()
        data class ShowToast(val title: String, val message: String) : UiEvent()
    }

    /**
     * The value pushed into stateLiveData tells the screen which action the progress indicator is
     * for.
     */
    enum class ProgressFor {
        PAY_DEBT,
        LOADING_DATA
    }

    /**
     * Returns true only for DebtNotPaid, which is tracked and dismisses the screen; any other
     * error clears the progress state and is left to the default handling.
     */
    override fun handleError(exception: Throwable): Boolean {
        return when (exception) {
            is PayDebtException.DebtNotPaid -> {
                eventTracker.track(DebtNotPaidEvent)
                events.value = UiEvent.Dismiss
                true
            }
            else -> {
                // This value reaches State.progressFor through the store's source, so the progress
                // indicator stops.
                stateLiveData.value = null
                false
            }
        }
    }

    sealed class PayDebtException : Exception() {
        /**
         * Carries the BackendException so handleError can match this case by type.
         */
        data class DebtNotPaid(val backendException: BackendException) : PayDebtException()
    }
}
