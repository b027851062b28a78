package io.bratavo.voi.pendingPayments

import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel.Action
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel.Event

internal suspend fun DebtPaymentsViewModel.refreshData() {
    state.mutate { state -> state?.copy(action = Action.LOADING_DATA) }
    val keepRefreshing = dataSource.refreshPayments(null)
    state.mutate { state -> state?.copy(action = null) }
    // Idle is posted only when refreshPayments returns false; otherwise the current event stays.
    if (!keepRefreshing) {
        navigation.value = Event.Idle
    }
}
