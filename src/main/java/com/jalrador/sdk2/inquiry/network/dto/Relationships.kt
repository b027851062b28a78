/*
 * Lets the device and inquiry relationships be parsed by Moshi and passed through Android Parcels.
 * Each nullable field is written as an int presence flag, 1 or 0, followed by that Relationship's
 * own parcel data when it is present.
 */
package com.jalrador.sdk2.inquiry.network.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Relationships(
  val device: Relationship?,
  val inquiry: Relationship?
) : Parcelable {
  public override fun describeContents(): Int = 0

  public override fun writeToParcel(dest: Parcel, flags: Int) {
    if (device == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      device.writeToParcel(dest, flags)
    }

    if (inquiry == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      inquiry.writeToParcel(dest, flags)
    }
  }

  public companion object {
    @JvmField
    public val CREATOR: Parcelable.Creator<Relationships> = object : Parcelable.Creator<Relationships> {
      // Arguments are evaluated left to right, so the device flag and body are read before the
      // inquiry ones, which matches the write order. Swapping them would misread the parcel.
      public override fun createFromParcel(parcel: Parcel): Relationships = Relationships(
        parcel.readInt().let {
          if (it != 0) Relationship.CREATOR.createFromParcel(parcel) else null
        },
        parcel.readInt().let {
          if (it != 0) Relationship.CREATOR.createFromParcel(parcel) else null
        }
      )

      public override fun newArray(size: Int): Array<Relationships?> = arrayOfNulls(size)
    }
  }
}
