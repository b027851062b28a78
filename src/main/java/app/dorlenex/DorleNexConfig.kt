package app.dorlenex

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * resolvedDorleNex is not written to the parcel; it is recomputed from the parcelled fields
 * whenever an instance is created.
 */
@Parcelize
data class DorleNexConfig(
    val dorleNex: ActionStatus,
    val appliedRestriction: DorleNexRestriction?,
    val rideCount: Int
) : Parcelable {
    /** The ride mode to be used for the ride.
     * This is either the user's selected ride mode from the config,
     * or the forced ride mode if a restriction is applied.
     */
    @IgnoredOnParcel
    val resolvedDorleNex: ActionStatus =
        appliedRestriction?.forcedDorleNex ?: dorleNex
}
