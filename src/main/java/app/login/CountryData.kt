/*
 * Holds a dialling code and an ISO country code, parcels both strings, and derives a flag emoji
 * from the ISO code.
 */
package app.login

import android.os.Parcel
import android.os.Parcelable

data class CountryData(
    val countryCode: String,
    val isoCode: String
) : Parcelable {
    // Maps each letter of the ISO code to its regional indicator symbol
    val flagEmoji: String = isoCode.uppercase()
        .map { char -> char.toString().codePointAt(0) - (0x41 - 0x1F1E6) }
        .joinToString(separator = "", transform = { String(Character.toChars(it)) })

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match createFromParcel; flagEmoji is not written because
        // construction recomputes it.
        dest.writeString(countryCode)
        dest.writeString(isoCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CountryData> {
        override fun createFromParcel(parcel: Parcel): CountryData {
            // Each !! throws if that string was read back as null.
            return CountryData(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CountryData?> {
            return arrayOfNulls(size)
        }
    }
}
