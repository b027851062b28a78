/*
 * Suspends until the view model's payment results include a successful debt payment whose request
 * id equals debtId, then returns that result's success flag.
 */
package io.bratavo.voi.ride.rides2

import androidx.lifecycle.asFlow
import flows.firstMatching
import payments.PaymentResult
import payments.PedingPaymentAnalyticsFlow

internal class OwnerPayDebtCollector(
    private val viewModel: RideSheetViewModel,
    private val debtId: String,
) : suspend () -> Boolean {
    override suspend fun invoke(): Boolean {
        // Waits for the first successful debt payment with the given id.
        val result = viewModel.paymentService.paymentResults().asFlow().firstMatching<PaymentResult> { pay ->
            pay.requestId == debtId && pay.paymentUseCase == PedingPaymentAnalyticsFlow.DEBT && pay.isSuccess
        }
        return result.isSuccess
    }
}
