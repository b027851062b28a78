/*
 * One prerequisite step: its kind, display texts, completion flag and any last-attempt error.
 */
package app.ride.prerequisites

import io.bratavo.voi.ridePrerequisites.progressflow.PrerequisiteState

data class RidePrerequisitesProgressStep(
    val action: PrerequisiteState,
    val title: String,
    val subtitle: String,
    val isCompleted: Boolean,
    val lastAttemptError: String?,
)
