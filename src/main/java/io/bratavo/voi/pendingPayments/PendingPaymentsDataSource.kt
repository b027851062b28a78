package io.bratavo.voi.pendingPayments

import androidx.lifecycle.MutableLiveData
import app.backend.apicall.PaymentRequest
import app.result.Result2
import apicall.LoggingParams
import pendingpayments.AnalyticsFlow

/**
 * Each provider keeps its own LiveData; proceedPayment inspects pendingState, paymentState,
 * adyenState and pelsanixPaymentState to choose the next event.
 */
interface PendingPaymentsDataSource {
    val debtState: MutableLiveData<DebtPaymentsViewModel.State>
    val adyenState: MutableLiveData<PendingPaymentsState>
    val paymentState: MutableLiveData<PendingPaymentsState>
    val pelsanixPaymentState: MutableLiveData<PendingPaymentsState>
    val pendingState: MutableLiveData<PendingPaymentsState>
    val loadingState: MutableLiveData<Boolean>
    val errorState: MutableLiveData<String>
    suspend fun loadPaymentMethod(loggingParams: LoggingParams?): Result2<Unit>
    suspend fun submitAdyenPayment(purchaseId: String, chargeId: String, loggingParams: LoggingParams?, resultCode: String, paymentRequest: PaymentRequest): Result2<Unit>
    suspend fun createPayment(purchaseId: String, credit: String, paymentUseCase: String, deviceDataToken: String): Result2<Unit>
    /**
     * deviceDataToken may be null here, unlike createPayment, because proceedPayment passes null
     * when no token is stored.
     */
    suspend fun payDebt(purchaseId: String, deviceDataToken: String?): Result2<Unit>
    /**
     * A false result makes refreshData navigate to Idle.
     */
    suspend fun refreshPayments(loggingParams: LoggingParams?): Boolean
    fun updateDebtStatus(purchaseId: String, defaulter: Boolean, analyticsFlow: AnalyticsFlow)
    fun setState(state: PendingPaymentsState)
    fun reset()
    fun clearError(message: String)

    sealed class ActionResult {
        data class AdyenRedirectResult(val resultValue: String) : ActionResult()
        object NoAction : ActionResult()
    }
}
