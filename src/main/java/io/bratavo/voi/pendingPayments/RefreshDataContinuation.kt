/*
 * Reloads pending payments behind a loading progress state and returns the screen to Idle when
 * refreshPayments returns false.
 */
package io.bratavo.voi.pendingPayments

import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel.ProgressFor as Action
import io.bratavo.voi.pendingPayments.DebtPaymentsViewModel.UiEvent as Event

internal suspend fun DebtPaymentsViewModel.refreshData() {
    stateLiveData.value = Action.LOADING_DATA
    val keepRefreshing = pendingPaymentsKeeper.refreshPayments(null)
    stateLiveData.value = null
    if (!keepRefreshing) {
        events.value = Event.Idle
    }
}
