/*
 * Runs the debt payment for requestId and routes the rider by what the keeper holds afterwards: a
 * stored Stripe, Braintree or Adyen payment opens the payment process screen, a Pelsanix charge
 * hands a verification to paymentVerifier, and otherwise the debt is marked paid, with a toast and
 * Idle following.
 */
package io.bratavo.voi.pendingPayments

import analytics.QuizClosed
import analytics.ShareCompleted
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel.ProgressFor as Action
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel.UiEvent as Event
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel.PayDebtException
import io.bratavo.voi.pendingPayments.PendingPayment as PendingPaymentsState
import payment.PaymentVerification
import pendingpayments.AnalyticsFlow

internal suspend fun DebtPaymentsViewModel.proceedPayment() {
    stateLiveData.value = Action.PAY_DEBT
    eventTracker.track(QuizClosed)

    // The device data token is optional; with none stored, null is passed on to payDebt.
    val paymentResult = pendingPaymentsKeeper.payDebt(
        requestId,
        deviceDataToken = paymentDeviceDataTokenKeeper.getToken()?.token
    )
    // Progress is cleared before the result is inspected, so it is cleared on failure as well as
    // on success.
    stateLiveData.value = null

    // A failed payment is reported as DebtNotPaid wrapping the backend error
    val debtPaid: Result2<Unit> = try {
        when (paymentResult) {
            is Result2.Success -> Result2.success(Unit)
            is Result2.Failure -> Result2.failure(
                PayDebtException.DebtNotPaid(paymentResult.error as BackendException)
            )
        }
    } catch (e: PayDebtException.DebtNotPaid) {
        Result2.failure(e)
    }

    // The branches below run only when this call returns, that is after a successful payDebt.
    debtPaid.getOrThrow()

    // The checks run in order and only the first match acts, so a Stripe payment wins over a
    // Braintree, Adyen or Pelsanix one stored at the same time.
    when {
        pendingPaymentsKeeper.pendingState.value is PendingPaymentsState.Stripe3dsPayment -> {
            events.setValue(Event.OpenPaymentProcessScreen(requestId))
        }
        pendingPaymentsKeeper.paymentState.value is PendingPaymentsState.Braintree3dsPayment -> {
            events.setValue(Event.OpenPaymentProcessScreen(requestId))
        }
        pendingPaymentsKeeper.adyenState.value is PendingPaymentsState.AdyenPayment -> {
            events.setValue(Event.OpenPaymentProcessScreen(requestId))
        }
        pendingPaymentsKeeper.pelsanixPaymentState.value is PendingPaymentsState.PelsanixPayment -> {
            val pelsanixPaymentState = pendingPaymentsKeeper.pelsanixPaymentState.value
            // The cast holds because the branch condition just checked this value's type.
            pelsanixPaymentState
                .run { this as PendingPaymentsState.PelsanixPayment }
                .also { payment ->
                    // Pelsanix is verified separately from the current purchaseId plus the charge's
                    // amount, chargeId and paymentType, so the screen waits in
                    // AwaitingVerification.
                    val verification = PaymentVerification.DebtPaymentVerification(
                        purchaseId = requestId,
                        amount = payment.amount,
                        chargeId = payment.chargeId,
                        paymentType = payment.paymentType
                    )
                    paymentVerifier.setState(verification)
                }
            events.setValue(Event.ShowLoading)
        }
        else -> {
            // With no payment awaiting confirmation, the successful payDebt is taken as settling
            // the debt, recorded under the DEBT analytics flow.
            pendingPaymentsKeeper.updateDebtStatus(requestId, true, AnalyticsFlow.DEBT)
            events.setValue(
                Event.ShowToast(
                    resourceProvider.getFormattedString(R.string.go_app_go_to_payment_label),
                    resourceProvider.getString(R.string.go_app_went_wrong_contact_support_label)
                )
            )
            eventTracker.track(ShareCompleted)
            events.setValue(Event.Idle)
        }
    }
}
