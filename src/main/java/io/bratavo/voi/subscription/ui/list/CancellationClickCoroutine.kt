/*
 * Opens cancellation for the product in the loaded layout, after tracking a cancel click.
 */
package io.bratavo.voi.subscription.ui.list

import analytics.SolvaRenCancelClickedEvent
import app.solvaren.model.PassLayout
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.NavigationEvent
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.ViewState

internal suspend fun SolvaRenListLayoutViewModel.cancellationClickCoroutine() {
    val zoneId = geoData.getState().value?.zoneId ?: error("No zoneId value available")
    // Throws unless the screen is loaded with the section layout, so a click during loading stops
    // before any tracking.
    val loaded = mutableUiState.value as? ViewState.Loaded ?: error("Incorrect state")
    val layout = loaded.layout as? PassLayout.WelbeTo.WelbeToSection ?: error("Invalid layout type")

    eventTracker.track(SolvaRenCancelClickedEvent())
    // A null type marks plain cancellation, while the menu refund path passes ApiSession.REFUND.
    mutableEvents.emit(
        NavigationEvent.NavigateToCancellation(
            id = layout.product.id,
            zone = zoneId,
            type = null,
        ),
    )
}
