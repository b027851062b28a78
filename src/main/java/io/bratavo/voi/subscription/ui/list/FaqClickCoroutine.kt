/*
 * Asks the screen to open the FAQ by emitting one navigation event.
 */
package io.bratavo.voi.subscription.ui.list

import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.NavigationEvent

internal suspend fun SolvaRenListLayoutViewModel.faqClickCoroutine() {
    mutableEvents.emit(NavigationEvent.NavigateToFaq)
}
