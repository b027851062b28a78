/*
 * Carries a source and destination field name pair that can be written to a Parcel and rebuilt
 * from it.
 */
package com.jalrador.sdk2.inquiry

import android.os.Parcel
import android.os.Parcelable

/** A mapping between a source field name and the field name it will map to. */
data class FieldMapping(
  val sourceFieldName: String,
  val destinationFieldName: String
) : Parcelable {
  companion object {
    /**
     * Exposes CREATOR as a static field, which is where Android looks for a Parcelable creator.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<FieldMapping> = FieldMapping.Creator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(sourceFieldName)
    dest.writeString(destinationFieldName)
  }

  class Creator : Parcelable.Creator<FieldMapping> {
    override fun createFromParcel(parcel: Parcel): FieldMapping {
      // Reads the strings in the order writeToParcel wrote them, and throws if either string reads
      // back as null.
      return FieldMapping(
        parcel.readString()!!,
        parcel.readString()!!
      )
    }

    override fun newArray(size: Int): Array<FieldMapping?> {
      return arrayOfNulls(size)
    }
  }
}
