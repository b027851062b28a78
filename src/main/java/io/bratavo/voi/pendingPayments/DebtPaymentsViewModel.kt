package io.bratavo.voi.pendingPayments

import androidx.lifecycle.MutableLiveData
import av.ReducerStore
import io.bratavo.common.data.backend.BackendException
import jv.DebtNotPaidEvent
import analytics.EventTracker
import kotlin.coroutines.CoroutineContext
import app.scope.ScopedViewModel as BaseViewModel
import app.resources.ResourceProvider
import yx.PaymentDeviceDataTokenKeeper
import app.payment3.PaymentManager
import app.ui.text.SingleEventLiveData as SingleLiveEvent
import zx.UserAccount

class DebtPaymentsViewModel(
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider,
    private val pendingPaymentsKeeper: PendingPaymentsKeeper,
    private val paymentManager: PaymentManager,
    private val eventTracker: EventTracker,
    private val paymentDeviceDataTokenKeeper: PaymentDeviceDataTokenKeeper
) : BaseViewModel(uiCoroutineContext) {

    val events = SingleLiveEvent<UiEvent>(null)

    val stateLiveData = MutableLiveData<State>()
    private val state: ReducerStore<State> =
        ReducerStore(State()) {

            // Payment Items
            addSource(pendingPaymentsKeeper.observePendingPayments(), null, PaymentItemsReducer(this@DebtPaymentsViewModel))
            addSource(paymentManager.observePaymentRequest(), null, RequestIdReducer)

            // Progress
            addSource(stateLiveData, null, ProgressReducer)
        }
    val stateFlow = state

    /**
     * Throws IllegalStateException instead of returning null when the store has no value.
     */
    fun requireState() = checkNotNull(state.value) { "state value cannot be null" }

    data class State(
        val paymentItems: List<PaymentItem> = emptyList(),
        val requestId: String = "",
        val totalAmount: String = "",
        val paymentMethod: UserAccount? = null,
        val progressFor: ProgressFor? = null
    )

    data class PaymentItem(
        val id: Long,
        val formattedDate: String?,
        val formattedAmount: String
    )

    sealed class UiEvent {
        object NavigateBack : UiEvent()
        object ShowLoading : UiEvent()
        data class OpenPaymentProcessScreen(val requestId: String?) : UiEvent()
        object Dismiss : UiEvent()
        data class ShowToast(val title: String, val message: String) : UiEvent()
    }

    enum class ProgressFor {
        PAY_DEBT,
        LOADING_DATA
    }

    /**
     * Returns true for every exception. Only DebtNotPaid is tracked and dismisses the screen; any
     * other error is swallowed with no UI change.
     */
    override fun handleError(exception: Throwable): Boolean {
        when (exception) {
            is PayDebtException.DebtNotPaid -> {
                eventTracker.track(DebtNotPaidEvent())
                events.value = UiEvent.Dismiss
            }
        }
        return true
    }

    sealed class PayDebtException : Exception() {
        /**
         * Wraps the BackendException so handleError can tell a failed debt payment apart from
         * other errors.
         */
        data class DebtNotPaid(val backendException: BackendException) : PayDebtException()
    }
}
