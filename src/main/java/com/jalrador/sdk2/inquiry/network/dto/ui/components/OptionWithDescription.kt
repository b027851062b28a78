/*
 * Models a choice with display text, a value and an optional description, parcelled in the same
 * field order it is read back.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Unlike Option, descriptionText has no default value, so every constructor call must pass it,
 * even as null.
 */
@JsonClass(generateAdapter = true)
class OptionWithDescription(
    val text: String,
    val value: String,
    val descriptionText: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(value)
        dest.writeString(descriptionText)
    }

    class Creator : Parcelable.Creator<OptionWithDescription> {
        /**
         * Reads follow writeToParcel's order, and the positional arguments rely on that order
         * matching the constructor's parameters.
         */
        override fun createFromParcel(parcel: Parcel) =
            OptionWithDescription(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
            )

        override fun newArray(size: Int) = arrayOfNulls<OptionWithDescription>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OptionWithDescription> = Creator()
    }
}
