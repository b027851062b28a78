/*
 * Holds a phone number as country data plus a local number. It is Parcelable: writeToParcel writes
 * the country data first and the local number after it, and CREATOR reads them back in that same
 * order.
 */
package app.login

import android.os.Parcel
import android.os.Parcelable

/**
 * A phone number made of the country data and the local number.
 */
data class PhoneNumber(
    val countryData: CountryData,
    val localNumber: String
) : Parcelable {

    /**
     * Example: a country code 46 and local number 701234567 give "46 701234567".
     */
    fun formatNumber() = "${countryData.countryCode} $localNumber"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        countryData.writeToParcel(dest, flags)
        dest.writeString(localNumber)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PhoneNumber> {
            // The read order must mirror writeToParcel. A null string at the local-number position
            // throws at the !! assertion.
            override fun createFromParcel(parcel: Parcel) = PhoneNumber(
                countryData = CountryData.CREATOR.createFromParcel(parcel),
                localNumber = parcel.readString()!!
            )

            override fun newArray(size: Int): Array<PhoneNumber?> = arrayOfNulls(size)
        }
    }
}
