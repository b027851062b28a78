/*
 * Holds the profile screen's immutable UI state, whose defaults describe a screen still loading
 * with no data. The flags below are computed from the fields when an instance is built, so every
 * copy recomputes them.
 */
package app.profile

import activityscore2.ScoreResult
import vehicles.VehicleType

/**
 * Profile UI State
 */
data class ProfileState(
    val loading: Boolean = true,
    val userName: String? = null,
    val discounts: Int = 0,
    val activityScoreConfigMode: ScoreResult = ScoreResult.OFF,
    val referralAmount: String? = null,
    val card: ProfileCard? = null,
    val showInboxBadge: Boolean = false,
    val feedbackUrl: String? = null,
    val zoneID: String? = null,
    val showReferralAmount: Boolean = false,
    val zoneVehicles: Set<VehicleType>? = null,
    val zoneHasEBikeRideModes: Boolean = false,
    val showWorkProfileRow: Boolean = false,
    val showWorkProfileDialog: Boolean = false
) {
    /**
     * A blank URL counts the same as a missing one.
     */
    val hasFeedbackUrl = !feedbackUrl.isNullOrBlank()

    val showsScore = activityScoreConfigMode == ScoreResult.SCORE_ONLY ||
        activityScoreConfigMode == ScoreResult.SCORE_AND_REWARD

    val hasScooters = zoneVehicles?.contains(VehicleType.SCOOTER) ?: false

    /**
     * Both conditions must hold: the zone lists EBIKE and has e-bike ride modes. A null vehicle
     * set counts as no vehicles.
     */
    val hasEBikeRides = (zoneVehicles?.contains(VehicleType.EBIKE) ?: false) && zoneHasEBikeRideModes

    /**
     * Profile card for content cards
     */
    data class ProfileCard(
        val id: String,
        val title: String?,
        val message: String,
        val image: String?,
        val action: String?
    )
}
