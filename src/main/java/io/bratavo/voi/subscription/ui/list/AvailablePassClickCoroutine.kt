/*
 * Records an analytics event for the tapped pass, then asks the screen to open its details.
 */
package io.bratavo.voi.subscription.ui.list

import analytics.ProductListSource
import analytics.SourceWithDetails
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.NavigationEvent

internal suspend fun SolvaRenListLayoutViewModel.availablePassClickCoroutine(passId: String) {
    // Throws before tracking or navigating if no zone is known.
    val zoneId = geoData.getState().value?.zoneId ?: error("No zoneId value available")
    eventTracker.track(SourceWithDetails(source = ProductListSource.VOI_PASS_LIST, subtitle = passId))
    mutableEvents.emit(NavigationEvent.NavigateToDetails(passId, zoneId))
}
