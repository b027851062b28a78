/*
 * Holds a named complete-button component with optional basic attributes and styles, and turns it
 * into and back from an Android Parcel. The Moshi annotation asks for a generated JSON adapter.
 * Parceling writes the name, then a 0/1 presence flag before each nullable nested object, and
 * CREATOR reads the same sequence back.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable

import com.jalrador.sdk2.inquiry.network.dto.ui.BasicButtonAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonCompleteComponentStyle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class CompleteButton(
    override val name: String,
    override val attributes: BasicButtonAttributes?,
    override val styles: ButtonCompleteComponentStyle? = null
) : Button, Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        // The flag lets the reader tell a null object from a present one, so CREATOR must read the
        // flags and fields in exactly this order.
        if (attributes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            attributes.writeToParcel(parcel, flags)
        }
        if (styles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            styles.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val type = "button_complete"

        @JvmField
        val CREATOR = object : Parcelable.Creator<CompleteButton> {
            override fun createFromParcel(parcel: Parcel): CompleteButton {
                // Each readInt here is a presence flag written by writeToParcel; a value of 1
                // hands the bytes that follow to the nested CREATOR.
                return CompleteButton(
                    name = parcel.readString()!!,
                    attributes = if (parcel.readInt() == 0) null else BasicButtonAttributes.CREATOR.createFromParcel(
                        parcel
                    ),
                    styles = if (parcel.readInt() == 0) null else ButtonCompleteComponentStyle.CREATOR.createFromParcel(
                        parcel
                    ),
                )
            }

            override fun newArray(size: Int): Array<CompleteButton?> {
                return arrayOfNulls(size)
            }
        }
    }
}
