package io.bratavo.voi.subscription.ui.list

import analytics.PassCancellationClickedEvent
import app.geo.ZoneInfo
import app.solvaren.model.PassLayout
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.NavigationEvent
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.ViewState

internal suspend fun SolvaRenListLayoutViewModel.cancellationClickCoroutine() {
    val zoneId = (geoData.zoneFlow().value as ZoneInfo?)?.zoneId ?: error("No zoneId value available")
    // Only valid while the screen shows Loaded with a cancellable card; any other state or layout
    // throws IllegalStateException.
    val loaded = mutableUiState.value as? ViewState.Loaded ?: error("Incorrect state")
    val layout = loaded.layout as? PassLayout.Card.Cancellable ?: error("Invalid layout type")

    eventTracker.track(PassCancellationClickedEvent())
    // A null payment session id marks a plain cancellation rather than a refund.
    mutableEvents.emit(
        NavigationEvent.NavigateToCancellation(
            paymentSessionId = null,
            contractId = layout.action.contractId,
            zoneId = zoneId,
        ),
    )
}
