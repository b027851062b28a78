/*
 * Holds the settings of the catch-the-helmet game as a data class that can be serialized and
 * written to a Parcel; thresholds and transportAlternativeLink are null when omitted.
 */
package ride

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import app.ride.lockout.ReactionTestFailureThreshold

@Serializable
@Parcelize
data class CatchTheHelmetGameParams(
    val totalAttempts: Int,
    val attemptTtl: Int,
    val maxInterval: Int,
    val scoreToWin: Int,
    val requireWinToUnlock: Boolean,
    val thresholds: List<ReactionTestFailureThreshold>? = null,
    val transportAlternativeLink: TransportAlternativeLink? = null,
) : Parcelable
