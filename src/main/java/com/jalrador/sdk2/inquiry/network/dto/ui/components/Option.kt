/*
 * Models one selectable choice: display text, a value and an optional leading image URL, decoded
 * from JSON by Moshi and carried between Android components as a Parcelable.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Option(
    val text: String,
    val value: String,
    val leadingImageUrl: String? = null,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Parcels carry no field names, so this write order must match the reads in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(value)
        dest.writeString(leadingImageUrl)
    }

    class Creator : Parcelable.Creator<Option> {
        /**
         * A null text or value read here throws from the !! checks.
         */
        override fun createFromParcel(parcel: Parcel) = Option(
            text = parcel.readString()!!,
            value = parcel.readString()!!,
            leadingImageUrl = parcel.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Option>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Option> = Creator()
    }
}
