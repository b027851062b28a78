/*
 * Holds a privacy-policy component's name and last value update timestamp and makes them
 * parcelable by writing and reading the two fields in the same order.
 */
package app.inquiry.components

import android.os.Parcel
import android.os.Parcelable

data class PrivacyPolicyComponent(
    override val name: String,
    override val lastValueUpdateTs: Long
) : Parcelable, Component {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeLong(lastValueUpdateTs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrivacyPolicyComponent> =
            object : Parcelable.Creator<PrivacyPolicyComponent> {
                // Reads the name and then the timestamp, mirroring writeToParcel, and a null name
                // throws NullPointerException from the !!.
                override fun createFromParcel(parcel: Parcel) = PrivacyPolicyComponent(
                    name = parcel.readString()!!,
                    lastValueUpdateTs = parcel.readLong()
                )

                override fun newArray(size: Int) = arrayOfNulls<PrivacyPolicyComponent>(size)
            }
    }
}
