/*
 * Implements PendingPaymentsDataSource by keeping the pending-payment state in separate LiveData
 * slots: one per provider variant, one for the account's DebtState, one for the latest attempt
 * result and one for the action state. The three suspend calls that start a payment forward to
 * BackendApi with the Adyen return URL, then pass the result to handlePaymentResult, which drops a
 * successful payment into the slot for its provider. The refresh calls first clear every provider
 * slot and the debt state, then refill the debt state from the account info. Once a payment
 * finishes, updateDebtStatus publishes the outcome and, on success, clears the slots again.
 */
package io.bratavo.voi.pendingPayments

import androidx.lifecycle.MutableLiveData
import apicall.LoggingParams
import app.backend.apicall.DalriTecRole
import debt.DebtState
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.backend.BackendApi
import pendingpayments.AnalyticsFlow
import pendingpayments.PaymentAttemptResult
import app.result.Result2
import app.result.getValueOrNull
import livedata.update

// Return URL handed to the backend for redirects back from Adyen.
private const val DEEP_LINK = "exampleapp://redirect_from_adyen"

class PendingPaymentViewModel(
    private val backend: BackendApi
) : PendingPaymentsDataSource {

    /**
     * Starts at NoAction; clearError moves it to an AdyenRedirectResult carrying the redirect
     * string, and reset returns it to NoAction.
     */
    private val state = MutableLiveData<PendingPaymentsDataSource.ActionResult>(
        PendingPaymentsDataSource.ActionResult.NoAction
    )

    /**
     * One slot per provider variant, each starting empty; within this class only
     * handlePaymentResult, setState, updateDebtStatus and fetchPaymentResult write them.
     */
    private val stripePayment = MutableLiveData<PendingPayment>(PendingPayment.NoPayment)
    private val braintreePayment = MutableLiveData<PendingPayment>(PendingPayment.NoPayment)
    private val adyenPayment = MutableLiveData<PendingPayment>(PendingPayment.NoPayment)
    private val pelsanixPayment = MutableLiveData<PendingPayment>(PendingPayment.NoPayment)

    private val paymentResult = MutableLiveData<DebtState>(DebtState.NoPendingDebt)
    /**
     * Has no initial value, so observers receive nothing until updateDebtStatus publishes the
     * first attempt.
     */
    private val paymentRequest = MutableLiveData<PaymentAttemptResult>()

    override val debtState: MutableLiveData<PendingPaymentsDataSource.ActionResult>
        get() = state

    /**
     * Exposes the Braintree slot, while pendingState further down exposes the Stripe slot.
     */
    override val paymentState: MutableLiveData<PendingPayment>
        get() = braintreePayment

    override val errorState: MutableLiveData<PaymentAttemptResult>
        get() = paymentRequest

    override suspend fun payDebt(
        purchaseId: String,
        deviceDataToken: String?
    ): Result2<PendingPayment> {
        // The purchase id reaches the backend as the request id, along with the device data and
        // the Adyen return URL; the result is returned unchanged after any payment in it is routed
        // into a slot.
        return backend.fetchCouponStatus(
            requestId = purchaseId,
            deviceData = deviceDataToken,
            adyenReturnUrl = DEEP_LINK
        ).also {
            handlePaymentResult(it)
        }
    }

    override val loadingState: MutableLiveData<DebtState>
        get() = paymentResult

    override val pendingState: MutableLiveData<PendingPayment>
        get() = stripePayment

    override fun clearError(adyenRedirect: String?) {
        state.update { PendingPaymentsDataSource.ActionResult.AdyenRedirectResult(adyenRedirect) }
    }

    override val pelsanixPaymentState: MutableLiveData<PendingPayment>
        get() = pelsanixPayment

    /**
     * On success, every provider slot and the debt state are cleared before the outcome is
     * published; on failure, the slots keep their current payment.
     */
    override fun updateDebtStatus(requestId: String, succeded: Boolean, paymentUseCase: AnalyticsFlow) {
        if (succeded) {
            stripePayment.update { PendingPayment.NoPayment }
            braintreePayment.update { PendingPayment.NoPayment }
            adyenPayment.update { PendingPayment.NoPayment }
            pelsanixPayment.update { PendingPayment.NoPayment }
            paymentResult.update { DebtState.NoPendingDebt }
        }
        val paymentAttemptResult = PaymentAttemptResult(
            requestId = requestId,
            isSuccess = succeded,
            paymentUseCase = paymentUseCase
        )
        // LiveData's value setter must be called on the main thread, so this method must be called
        // there as well.
        paymentRequest.value = paymentAttemptResult
    }

    override fun reset() {
        state.update { PendingPaymentsDataSource.ActionResult.NoAction }
    }

    override suspend fun createPayment(
        productId: String,
        zoneId: String,
        transactionId: String,
        deviceData: String?
    ): Result2<PendingPayment> {
        // Arguments are passed by position with DEEP_LINK last, so their order must match the
        // backend method's parameters.
        return backend.updateVehicleNote(
            productId, zoneId, transactionId, deviceData, DEEP_LINK
        ).also { handlePaymentResult(it) }
    }

    override val adyenState: MutableLiveData<PendingPayment>
        get() = adyenPayment

    /**
     * The return type is inferred from createPaymentIntent and must be assignable to
     * Result2<PendingPayment>, because the result is handed to handlePaymentResult.
     */
    override suspend fun submitAdyenPayment(
        zoneId: String,
        rideId: String,
        loggingParams: LoggingParams,
        dataToken: String?,
        role: DalriTecRole?
    ) = backend.createPaymentIntent(
        zoneId,
        rideId,
        DEEP_LINK,
        dataToken,
        role,
        loggingParams
    ).also { handlePaymentResult(it) }

    override suspend fun loadPaymentMethod(loggingParams: LoggingParams?): Boolean {
        val result = fetchPaymentResult(loggingParams)
        // True only when a refresh finds a pending debt flagged as forced; a failed fetch counts
        // as no debt and yields false.
        return result is DebtState.PendingDebt && result.isPaymentForced
    }

    override suspend fun refreshPayments(loggingParams: LoggingParams?): Boolean {
        // True for any pending debt, forced or not; a failed fetch yields false.
        return fetchPaymentResult(loggingParams) is DebtState.PendingDebt
    }

    override fun setState(pendingPayment: PendingPayment) {
        // Routes a payment into its provider slot without calling the backend; NoPayment is
        // ignored, so this method cannot clear a slot.
        when (pendingPayment) {
            is PendingPayment.Stripe3dsPayment -> stripePayment.value = pendingPayment
            is PendingPayment.Braintree3dsPayment -> braintreePayment.value = pendingPayment
            is PendingPayment.AdyenPayment -> adyenPayment.value = pendingPayment
            is PendingPayment.PelsanixPayment -> pelsanixPayment.value = pendingPayment
            PendingPayment.NoPayment -> Unit
        }
    }

    private suspend fun fetchPaymentResult(loggingParams: LoggingParams?): DebtState {
        // Slots are cleared before the request, so observers see no payment while it runs, and the
        // slots stay cleared if it fails.
        stripePayment.update { PendingPayment.NoPayment }
        braintreePayment.update { PendingPayment.NoPayment }
        adyenPayment.update { PendingPayment.NoPayment }
        paymentResult.update { DebtState.NoPendingDebt }
        pelsanixPayment.update { PendingPayment.NoPayment }

        // A Success stores its DebtState for loadingState observers; a failure or a null value
        // gives the caller NoPendingDebt and leaves paymentResult at the value cleared above.
        return backend.fetchAccountInfo(loggingParams)
            .also { result ->
                if (result is Result2.Success) paymentResult.value = result.value
            }.getValueOrNull() ?: DebtState.NoPendingDebt
    }

    private fun handlePaymentResult(result: Result2<PendingPayment>) {
        // Failures are ignored here, so every slot stays as it was, while the caller still
        // receives the failure.
        if (result is Result2.Success) {
            when (val payment = result.value) {
                is PendingPayment.Stripe3dsPayment -> stripePayment.value = payment
                is PendingPayment.Braintree3dsPayment -> braintreePayment.value = payment
                is PendingPayment.AdyenPayment -> adyenPayment.value = payment
                is PendingPayment.PelsanixPayment -> pelsanixPayment.value = payment
                PendingPayment.NoPayment -> Unit
            }
        }
    }
}
