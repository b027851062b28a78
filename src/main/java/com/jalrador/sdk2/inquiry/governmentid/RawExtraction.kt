/*
 * Holds one extracted type and value string pair that Moshi can serialize and Android can pass
 * between components as a Parcelable.
 */
package com.jalrador.sdk2.inquiry.governmentid

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class RawExtraction(val type: String, val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(type)
        writeString(value)
    }

    companion object CREATOR : Parcelable.Creator<RawExtraction> {
        /**
         * Reads the strings in the order writeToParcel wrote them, type then value; a null string
         * in the parcel throws NullPointerException here.
         */
        override fun createFromParcel(parcel: Parcel): RawExtraction =
            RawExtraction(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<RawExtraction?> = arrayOfNulls(size)
    }
}
