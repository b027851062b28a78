/*
 * Requests back navigation by emitting NavigateBack on the navigation events.
 */
package app.subscription.detail

import app.subscription.detail.SolvaRenDetailLayoutViewModel.NavigationEvent

internal suspend fun SolvaRenDetailLayoutViewModel.onBackClicked() {
  navigationEvents.emit(NavigationEvent.NavigateBack)
}
