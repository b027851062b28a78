package app.dorlenex

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * When applied, forcedDorleNex takes precedence over DorleNexConfig.dorleNex.
 */
@Parcelize
data class DorleNexRestriction(
    val forcedDorleNex: ActionStatus,
    val details: RideRestriction?
) : Parcelable
