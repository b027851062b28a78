package ride

import android.os.Parcelable
import app.resources.CurrencyAmount
import java.net.URL
import kotlinx.parcelize.Parcelize

/**
 * The backend's review of the parking photo of a finished ride, as it reaches the rider: the
 * decision on the photo or the parking, the fine or warning amount where there is one, and the
 * photo itself. rideEndTimestamp is in epoch milliseconds.
 */
@Parcelize
data class ParkingPhotoIssue(
    val rideId: String,
    val rideEndTimestamp: Long,
    val photoUrl: URL?,
    val decision: Decision,
    val penalty: CurrencyAmount?,
) : Parcelable {

    enum class Decision {
        BAD_PARKING_INFO,
        BAD_PARKING_FINE,
        BAD_PARKING_WARN,
        NOT_IDEAL_PARKING,
        BAD_PHOTO_TOO_DARK,
        BAD_PHOTO_FINE,
        BAD_PHOTO_NOTIFY,
        BAD_PHOTO_WARN,
    }
}
