package io.bratavo.voi.pendingPayments

import analytics.QuizClosed
import analytics.ShareCompleted
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.R
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel.Action
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel.Event
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel.PayDebtException
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel.State
import payment.PaymentVerification
import pendingpayments.AnalyticsFlow

internal suspend fun DebtPaymentsViewModel.proceedPayment() {
    // PAY_DEBT covers only the payDebt call; it is cleared before the result is checked, so a
    // failure never leaves it set.
    state.mutate { state ->
        state?.copy(action = Action.PAY_DEBT)
    }
    analyticsFlow.send(QuizClosed())
    val paymentInfo: State = currentState()

    val paymentResult = dataSource.payDebt(
        paymentInfo.purchaseId,
        deviceDataToken = deviceDataTokenStore.getDeviceDataToken()?.token
    )
    state.mutate { state -> state?.copy(action = null) }

    // A failed payment is reported as DebtNotPaid wrapping the backend error
    val debtPaid: Result2<Unit> = try {
        when (paymentResult) {
            is Result2.Success -> Result2.success(paymentResult.value)
            is Result2.Failure -> Result2.failure(
                PayDebtException.DebtNotPaid(paymentResult.error as BackendException)
            )
        }
    } catch (e: PayDebtException.DebtNotPaid) {
        Result2.failure(e)
    }

    // The provider checks below run only if getOrThrow returns.
    debtPaid.getOrThrow()

    // Branches are tried in order and the first matching provider state wins; Stripe, Braintree
    // and Adyen complete at once.
    when {
        dataSource.pendingState.value is PendingPaymentsState.Stripe3dsPayment -> {
            navigation.setValue(Event.PaymentCompleted(currentState().purchaseId))
        }
        dataSource.paymentState.value is PendingPaymentsState.Braintree3dsPayment -> {
            navigation.setValue(Event.PaymentCompleted(currentState().purchaseId))
        }
        dataSource.adyenState.value is PendingPaymentsState.AdyenPayment -> {
            navigation.setValue(Event.PaymentCompleted(currentState().purchaseId))
        }
        dataSource.pelsanixPaymentState.value is PendingPaymentsState.PelsanixPayment -> {
            val pelsanixPaymentState = dataSource.pelsanixPaymentState.value
            pelsanixPaymentState
                .run { this as PendingPaymentsState.PelsanixPayment }
                .also { payment ->
                    val paymentInfo = currentState()
                    // Pelsanix is verified separately from the current purchaseId plus the charge's
                    // amount, chargeId and paymentType, so the screen waits in
                    // AwaitingVerification.
                    val verification = PaymentVerification.DebtPaymentVerification(
                        purchaseId = paymentInfo.purchaseId,
                        amount = payment.amount,
                        chargeId = payment.chargeId,
                        paymentType = payment.paymentType
                    )
                    paymentVerifier.verify(verification)
                }
            navigation.setValue(Event.AwaitingVerification)
        }
        else -> {
            // No provider state matched: the purchase is flagged as defaulter, then an error is
            // shown before returning to Idle.
            val paymentInfo = currentState()
            dataSource.updateDebtStatus(paymentInfo.purchaseId, true, AnalyticsFlow.DEBT)
            navigation.setValue(
                Event.ShowError(
                    resources.getFormattedString(R.string.go_app_go_to_payment_label),
                    resources.getString(R.string.go_app_went_wrong_contact_support_label)
                )
            )
            analyticsFlow.send(ShareCompleted())
            navigation.setValue(Event.Idle)
        }
    }
}
