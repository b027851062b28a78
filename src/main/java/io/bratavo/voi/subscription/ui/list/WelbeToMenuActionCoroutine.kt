/*
 * Handles a menu action on a pass: looks up the current zone, tracks a cancel or refund click, and
 * emits navigation to the cancellation screen for the action's id.
 */
package io.bratavo.voi.subscription.ui.list

import welbeto.WelbeToAction
import welbeto.WelbeToAction.WelbeToCancelAction
import welbeto.WelbeToAction.WelbeToRefundAction
import analytics.SolvaRenCancelClickedEvent
import analytics.SolvaRenRefundClickedEvent
import app.payment.ApiSession
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.NavigationEvent

internal suspend fun SolvaRenListLayoutViewModel.welbeToMenuActionCoroutine(
    menuAction: WelbeToAction,
) {
    // Throws before any tracking if no zone is known.
    val zoneId = geoData.getState().value?.zoneId ?: error("No zoneId value available")
    // Both branches share the same destination; only the analytics event and the type differ, null
    // for cancel and ApiSession.REFUND for refund.
    when (menuAction) {
        is WelbeToCancelAction -> {
            eventTracker.track(SolvaRenCancelClickedEvent())
            mutableEvents.emit(
                NavigationEvent.NavigateToCancellation(
                    id = menuAction.id,
                    zone = zoneId,
                    type = null,
                ),
            )
        }
        is WelbeToRefundAction -> {
            eventTracker.track(SolvaRenRefundClickedEvent())
            mutableEvents.emit(
                NavigationEvent.NavigateToCancellation(
                    id = menuAction.id,
                    zone = zoneId,
                    type = ApiSession.REFUND,
                ),
            )
        }
    }
}
