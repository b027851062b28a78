/*
 * Carries a ride id and a Long timestamp through an Android Parcel.
 */
package ride

import android.os.Parcel
import android.os.Parcelable

data class TwinRideSuspect(
    val rideId: String,
    val timestamp: Long
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rideId)
        parcel.writeLong(timestamp)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TwinRideSuspect> {
        override fun createFromParcel(parcel: Parcel): TwinRideSuspect {
            // Reads in the order writeToParcel writes, string and then long. A null id read back
            // throws a NullPointerException at !!.
            return TwinRideSuspect(parcel.readString()!!, parcel.readLong())
        }

        override fun newArray(size: Int): Array<TwinRideSuspect?> {
            return arrayOfNulls(size)
        }
    }
}
