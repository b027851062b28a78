package ride

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Data class representing an alternative means of transport together with its link.
 *
 * @property alternative The transport alternative.
 * @property url The URL belonging to the alternative.
 */
@Serializable
@SerialName("io.bratavo.voi.ride.TransportAlternativeLink")
data class TransportAlternativeLink(
    val alternative: TransportAlternative,
    val url: String
) : Parcelable {
    /**
     * The enum goes in by name, so reading it back with valueOf needs the same constant names; an
     * unknown name throws.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(alternative.name)
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TransportAlternativeLink> {
        override fun createFromParcel(parcel: Parcel): TransportAlternativeLink {
            // Reads must follow write order: alternative name first, then url. A null string fails
            // the !! check.
            return TransportAlternativeLink(
                TransportAlternative.valueOf(parcel.readString()!!),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TransportAlternativeLink?> {
            return arrayOfNulls(size)
        }
    }
}
