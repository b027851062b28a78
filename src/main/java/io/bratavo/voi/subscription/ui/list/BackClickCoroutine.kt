/*
 * Asks the screen to navigate back by emitting one navigation event, with no tracking.
 */
package io.bratavo.voi.subscription.ui.list

import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.NavigationEvent

internal suspend fun SolvaRenListLayoutViewModel.backClickCoroutine() {
    mutableEvents.emit(NavigationEvent.NavigateBack)
}
