/*
 * Parcelable restriction type; its one case carries the ride counts behind an experience-based
 * limit.
 */
package app.dorlenex

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class RideRestriction : Parcelable {

    @Parcelize
    data class RestrictionByExperienceDetails(
        val ridesYetToTake: Int,
        val requiredNumberOfRides: Int
    ) : RideRestriction()

}
