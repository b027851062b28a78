package velvivik

import analytics.AnalyticsEvent

/**
 * Written from its one caller (app.actions.DeferredWorkAction's case 1, which the fast track dialog's
 * primary action runs): the screen it was sent from and the value picked there.
 */
class StatusEvent(
    val screenId: String,
    val value: String,
) : AnalyticsEvent
