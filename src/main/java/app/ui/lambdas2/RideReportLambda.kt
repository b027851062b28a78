/*
 * Handles a pass-details request: tracks the optional analytics event, then posts a
 * PassDetailsAction with the token and the selected vehicle's zone.
 */
package app.ui.lambdas2

import analytics.AnalyticsEvent
import io.bratavo.voi.ride.rides2.RideSheetAction
import io.bratavo.voi.ride.rides2.RidesViewModel

class RideReportLambda(private val receiver: RidesViewModel) : (String, AnalyticsEvent?) -> Unit {
    override fun invoke(
        token: String,
        reason: AnalyticsEvent?,
    ) {
        // Nothing is tracked or posted when no vehicle is selected.
        val selectedVehicle = receiver.selectedVehicle() ?: return
        reason?.let { receiver.eventTracker.track(it) }
        receiver.actionEvents.post(
            RideSheetAction.PassDetailsAction(
                token = token,
                zoneId = selectedVehicle.zoneId,
            ),
        )
    }
}
