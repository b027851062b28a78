package io.bratavo.voi.subscription.ui.list

import welbeto.WelbeToMenuAction
import welbeto.WelbeToMenuAction.WelbeToCancelAction
import welbeto.WelbeToMenuAction.WelbeToRefundAction
import analytics.PassCancellationClickedEvent
import analytics.PassRefundClickedEvent
import app.geo.ZoneInfo
import app.payment.PaymentSessionId
import io.bratavo.voi.subscription.ui.list.SolvaRenListLayoutViewModel.NavigationEvent

internal suspend fun SolvaRenListLayoutViewModel.welbeToMenuActionCoroutine(
    menuAction: WelbeToMenuAction,
) {
    // Throws IllegalStateException when no zone is known, before any event is tracked or emitted.
    val zoneId = (geoData.zoneFlow().value as ZoneInfo?)?.zoneId ?: error("No zoneId value available")
    when (menuAction) {
        is WelbeToCancelAction -> {
            eventTracker.track(PassCancellationClickedEvent())
            mutableEvents.emit(
                NavigationEvent.NavigateToCancellation(
                    paymentSessionId = null,
                    contractId = menuAction.actionId,
                    zoneId = zoneId,
                ),
            )
        }
        is WelbeToRefundAction -> {
            eventTracker.track(PassRefundClickedEvent())
            // Same destination as cancellation; the REFUND session id tells the two apart, while
            // cancellation passes null.
            mutableEvents.emit(
                NavigationEvent.NavigateToCancellation(
                    paymentSessionId = PaymentSessionId.REFUND,
                    contractId = menuAction.actionId,
                    zoneId = zoneId,
                ),
            )
        }
    }
}
