package io.bratavo.voi.pendingPayments

import androidx.lifecycle.MutableLiveData
import app.backend.apicall.DalriTecRole
import app.result.Result2
import apicall.LoggingParams
import debt.DebtState
import pendingpayments.AnalyticsFlow
import pendingpayments.PaymentAttemptResult

/**
 * Each provider keeps its own LiveData; proceedPayment inspects pendingState, paymentState,
 * adyenState and pelsanixPaymentState to choose the next event.
 */
interface PendingPaymentsDataSource {
    /** The Adyen redirect result a deep link handed in, for the screen waiting on it. */
    val debtState: MutableLiveData<ActionResult>
    val adyenState: MutableLiveData<PendingPayment>
    /** The Braintree 3-D Secure payment waiting for the rider. */
    val paymentState: MutableLiveData<PendingPayment>
    val pelsanixPaymentState: MutableLiveData<PendingPayment>
    /** The Stripe 3-D Secure payment waiting for the rider. */
    val pendingState: MutableLiveData<PendingPayment>
    /** The rider's debt as last fetched. */
    val loadingState: MutableLiveData<DebtState>
    /** The outcome of the last payment attempt. */
    val errorState: MutableLiveData<PaymentAttemptResult>
    /** Whether the rider has a debt that must be paid before riding; false when the fetch fails. */
    suspend fun loadPaymentMethod(loggingParams: LoggingParams?): Boolean
    /** Pre-authorises the deposit a ride in the zone needs; the payment to confirm, if any. */
    suspend fun submitAdyenPayment(
        zoneId: String,
        rideId: String,
        loggingParams: LoggingParams,
        dataToken: String?,
        role: DalriTecRole?,
    ): Result2<PendingPayment>
    /** Buys a ride plan (pass) in the zone; the payment to confirm, if any. */
    suspend fun createPayment(productId: String, zoneId: String, transactionId: String, deviceData: String?): Result2<PendingPayment>
    /**
     * deviceDataToken may be null, because proceedPayment passes null when no token is stored.
     */
    suspend fun payDebt(purchaseId: String, deviceDataToken: String?): Result2<PendingPayment>
    /**
     * A false result makes refreshData navigate to Idle.
     */
    suspend fun refreshPayments(loggingParams: LoggingParams?): Boolean
    fun updateDebtStatus(purchaseId: String, succeded: Boolean, paymentUseCase: AnalyticsFlow)
    fun setState(pendingPayment: PendingPayment)
    fun reset()
    fun clearError(adyenRedirect: String?)

    sealed class ActionResult {
        data class AdyenRedirectResult(val resultValue: String?) : ActionResult()
        object NoAction : ActionResult()
    }
}
