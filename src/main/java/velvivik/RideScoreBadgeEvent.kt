/*
 * Analytics event carrying a ride id, badge type, badge state and optional vehicle type.
 */
package velvivik

import activityscore2.ActivityScoreBadge
import activityscore2.BadgeStatus
import analytics.AnalyticsEvent
import vehicles.VehicleType

class RideScoreBadgeEvent(
    val rideId: String?,
    val scoreType: ActivityScoreBadge,
    val badgeState: BadgeStatus,
    val level: VehicleType?
) : AnalyticsEvent {
    val eventName: String = "ride_score_badge_clicked"

    /**
     * Joins the badge name and, when present, the vehicle type name with an underscore, then
     * lowercases the result. A null level yields only the badge name.
     */
    fun getBadgeKey(): String {
        return listOfNotNull(scoreType.name, level?.name).joinToString(separator = "_").lowercase()
    }
}
