/*
 * Parcelable summary of an ended rental; writeToParcel and CREATOR must use the same field order:
 * rental id, vehicle id, a 0/1 presence marker followed by the vehicle type's enum name, then
 * short name.
 */
package app.rides.ui

import android.os.Parcel
import android.os.Parcelable
import vehicles.VehicleType

data class EndedRental(
    val rentalId: String,
    val vehicleId: String,
    val vehicleType: VehicleType?,
    val vehicleShortName: String?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(rentalId)
        dest.writeString(vehicleId)
        // The 0 marker tells the reader to skip reading a type name.
        if (vehicleType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(vehicleType.name)
        }
        dest.writeString(vehicleShortName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EndedRental> = object : Parcelable.Creator<EndedRental> {
            override fun createFromParcel(parcel: Parcel): EndedRental {
                // The ids are read with !!, so a null string here throws.
                val rentalId = parcel.readString()!!
                val vehicleId = parcel.readString()!!
                // valueOf throws if the stored name matches no VehicleType constant.
                val vehicleType: VehicleType? = if (parcel.readInt() == 0) null else VehicleType.valueOf(parcel.readString()!!)
                val vehicleShortName = parcel.readString()
                return EndedRental(rentalId, vehicleId, vehicleType, vehicleShortName)
            }

            override fun newArray(size: Int): Array<EndedRental?> {
                return arrayOfNulls(size)
            }
        }
    }
}
