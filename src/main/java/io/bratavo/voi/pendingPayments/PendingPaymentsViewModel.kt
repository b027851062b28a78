/*
 * Shows a user's pending payments and lets them pay the outstanding debt. A StateStore merges four
 * LiveData sources into one State exposed as state: the keeper's payment state, its pending
 * payment list, the preferred payment method, and local progress updates. proceedPayment either
 * pays the debt in a coroutine and then starts DEBT processing, or emits an effect that opens the
 * payment process screen. handleError turns DebtNotPaid into a view effect and clears progress for
 * any other error.
 */
package io.bratavo.voi.pendingPayments

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.scope.ScopedViewModel as BaseViewModel
import dates.formatDate
import io.bratavo.voi.pendingPayments.PendingPayment
import debt.PendingPaymentsKeeper
import events.EventChannel
import extensions.getOrThrow
import app.feature.config.FeaturesRegistry
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import livedata.StateStore
import livedata.updateValue
import app.payment3.PaymentManager
import payment.PaymentMethod
import request.RequestResult
import resources.Money
import app.resources.ResourceProvider

@Suppress("LongParameterList")
class PendingPaymentsViewModel(
    uiCoroutineContext: CoroutineContext,
    private val resourceProvider: ResourceProvider,
    private val pendingPaymentsKeeper: PendingPaymentsKeeper,
    private val paymentManager: PaymentManager,
    private val featuresRegistry: FeaturesRegistry
) :
    BaseViewModel(uiCoroutineContext) {

    /**
     * One-off events for the view, kept apart from State so they are not replayed with it.
     */
    val effects = EventChannel<ViewEffect>()

    /**
     * Only progressFor is read from this; stateStore copies that single field, so other fields set
     * here have no effect.
     */
    private val mutableState = MutableLiveData<State>()

    private val stateStore = StateStore(State()) {
        addSource(pendingPaymentsKeeper.paymentState()) { paymentState ->
            if (paymentState is PaymentState.Processing) {
                copy(progressFor = ProgressTarget.LOADING_DATA)
            } else if (progressFor == ProgressTarget.LOADING_DATA) {
                copy(progressFor = null)
            } else {
                this
            }
        }
        addSource(pendingPaymentsKeeper.pendingPayments()) { pendingPaymentsItems ->
            val paymentItems = pendingPaymentsItems.map { it.toPendingItem() }
            val totalAmount = summarizeTotal(pendingPaymentsItems)
            copy(
                pendingPaymentItems = paymentItems,
                totalAmount = totalAmount,
                requestId = paymentItems.firstOrNull()?.id?.toString() ?: requestId
            )
        }
        addSource(paymentManager.preferredPaymentMethod()) { preferredPaymentMethod ->
            copy(paymentMethod = preferredPaymentMethod)
        }
        // Whichever source emits last decides progressFor, so a local update can overwrite
        // LOADING_DATA and the reverse.
        addSource(mutableState) { stateUpdates -> copy(progressFor = stateUpdates.progressFor) }
    }

    val state: LiveData<State> = stateStore

    private fun summarizeTotal(list: List<PendingPayment>): String {
        // An empty list gives "", matching the State default.
        if (list.isEmpty()) {
            return ""
        }
        val currencySymbol = resourceProvider.getString(R.string.totalAmount)
        // Amount values are summed and labelled with the first item's currency, e.g. 300 and 200
        // give Money(500, first currency).
        val totalAmount = Money(list.sumBy { it.amount.value }, list.first().amount.currency)
        val totalAmountFormatted = "$currencySymbol : ${resourceProvider.formatMoney(totalAmount)}"
        return totalAmountFormatted
    }

    override fun handleError(exception: Throwable): Boolean {
        // DebtNotPaid emits ShowDebtNotPaid and returns true; other errors clear progress and
        // return false.
        return when (exception) {
            is PayDebtException.DebtNotPaid -> {
                effects.value = ViewEffect.ShowDebtNotPaid
                true
            }
            else -> {
                mutableState.updateValue { copy(progressFor = null) }
                false
            }
        }
    }

    /**
     * Throws IllegalStateException if the store has no value yet.
     */
    private fun currentState() = checkNotNull(stateStore.value) { "state value cannot be null" }

    fun proceedPayment() {
        // Pays directly only when the feature flag is on and no payment is already processing.
        if (featuresRegistry.debtPayment().value() && pendingPaymentsKeeper.paymentState().value !is PaymentState.Processing) {
            launch {
                mutableState.updateValue { copy(progressFor = ProgressTarget.PAY_DEBT) }
                // The number of displayed items is passed to the keeper.
                val result = pendingPaymentsKeeper.payDebt(currentState().pendingPaymentItems.size)
                // Cleared before the result is inspected so both success and failure remove the
                // PAY_DEBT spinner.
                mutableState.updateValue { copy(progressFor = null) }
                // A failed payment is turned into DebtNotPaid, which getOrThrow hands to handleError
                val mappedResult = try {
                    when (result) {
                        is RequestResult.Success -> RequestResult.Success(result.value)
                        is RequestResult.Failure -> RequestResult.failure(
                            PayDebtException.DebtNotPaid(result.error as BackendException)
                        )
                    }
                } catch (e: PayDebtException.DebtNotPaid) {
                    RequestResult.Failure(e)
                }
                mappedResult.getOrThrow()
                // Reached only on success; processing starts with the stored request id, then the
                // screen closes.
                pendingPaymentsKeeper.startProcessing(currentState().requestId, true, PaymentState.Processing.Source.DEBT)
                effects.value = ViewEffect.Close
            }
        } else {
            // With the flag off or a payment already processing, the flow is handed to the payment
            // process screen instead.
            effects.value = ViewEffect.OpenPaymentProcessScreen(currentState().requestId)
        }
    }

    data class State(
        val pendingPaymentItems: List<PendingPaymentItem> = emptyList(),
        val requestId: String = "",
        val totalAmount: String = "",
        val paymentMethod: PaymentMethod? = null,
        val progressFor: ProgressTarget? = null
    )

    /**
     * Tells the view which action the spinner belongs to: paying the debt or loading data.
     */
    enum class ProgressTarget {
        PAY_DEBT, LOADING_DATA
    }

    data class PendingPaymentItem(
        val id: Long,
        val formattedDate: String?,
        val formattedAmount: String
    )

    sealed class ViewEffect {
        object Close : ViewEffect()
        object ShowDebtNotPaid : ViewEffect()
        data class OpenPaymentProcessScreen(val requestId: String?) : ViewEffect()
        object Dismiss : ViewEffect()
    }

    sealed class PayDebtException : Exception() {
        data class DebtNotPaid(val backendException: BackendException) : PayDebtException()
    }

    /**
     * formatDate is given the payment id, not a separate date field.
     */
    private fun PendingPayment.toPendingItem(): PendingPaymentItem = PendingPaymentItem(
        id = id,
        formattedDate = formatDate(id),
        formattedAmount = resourceProvider.formatMoney(amount)
    )
}
