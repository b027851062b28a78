/*
 * Matches each reported payment attempt against the pending states by request id. A matching
 * purchase becomes Completed with the attempt's outcome, and a matching debt payment returns to
 * idle.
 */
package app.subscription.detail

import androidx.lifecycle.asFlow
import app.subscription.detail.SolvaRenDetailLayoutViewModel.DebtState
import app.subscription.detail.SolvaRenDetailLayoutViewModel.PurchaseState
import kotlinx.coroutines.flow.update

internal suspend fun SolvaRenDetailLayoutViewModel.observePaymentAttempts() {
  pendingPaymentsKeeper.errorState.asFlow().collect { paymentAttemptedResult ->
    if (
      state.value.purchaseState is PurchaseState.PendingVerification &&
      (state.value.purchaseState as PurchaseState.PendingVerification).transactionIdentifier == paymentAttemptedResult.requestId
    ) {
      state.update { it.copy(purchaseState = PurchaseState.Completed(paymentAttemptedResult.isSuccess)) }
    }

    if (
      state.value.debtState is DebtState.PendingDebtPayment &&
      (state.value.debtState as DebtState.PendingDebtPayment).transactionIdentifier == paymentAttemptedResult.requestId
    ) {
      state.update { it.copy(debtState = DebtState.DebtIdle) }

      // Only a successful debt payment continues into the pass purchase; a failed one leaves debt
      // idle with no purchase started.
      if (paymentAttemptedResult.isSuccess) {
        startPassPurchase()
      }
    }
  }
}
