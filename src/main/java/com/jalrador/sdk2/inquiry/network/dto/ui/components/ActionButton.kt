/*
 * Holds a named button component with optional attributes and styles, which Moshi can build from
 * JSON and which Android can pass through a Parcel. writeToParcel and Creator.createFromParcel
 * must agree field by field: name comes first, then each optional part is an int flag followed by
 * that part's own parcel data.
 */
package com.jalrador.sdk2.inquiry.network.dto.ui.components

import android.os.Parcel
import android.os.Parcelable

import com.jalrador.sdk2.inquiry.network.dto.ui.BasicButtonAttributes
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.ButtonActionComponentStyle

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ActionButton(
  override val name: String,
  override val attributes: BasicButtonAttributes?,
  override val styles: ButtonActionComponentStyle?,
) : Button {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    if (attributes == null) parcel.writeInt(0)
    else {
      parcel.writeInt(1)
      attributes.writeToParcel(parcel, flags)
    }
    if (styles == null) parcel.writeInt(0)
    else {
      parcel.writeInt(1)
      styles.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents() = 0

  class Creator : Parcelable.Creator<ActionButton> {
    /**
     * Reads in the same order as writeToParcel; a flag of 0 yields null, and a null name throws
     * because of the non-null assertion.
     */
    override fun createFromParcel(parcel: Parcel) = ActionButton(
      name = parcel.readString()!!,
      attributes = if (parcel.readInt() == 0) null else BasicButtonAttributes.CREATOR.createFromParcel(
        parcel
      ),
      styles = if (parcel.readInt() == 0) null else ButtonActionComponentStyle.CREATOR.createFromParcel(
        parcel
      )
    )

    override fun newArray(size: Int) = arrayOfNulls<ActionButton>(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActionButton> = Creator()

    const val type: String = "button_action"
  }
}
