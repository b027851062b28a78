/*
 * Carries an optional type and id pair and makes it parcelable by writing the two strings in a
 * fixed order. Null values pass through unchanged because Parcel's string methods accept null.
 */
package com.jalrador.sdk2.inquiry.network.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class RelationshipData(
    public val type: String?,
    public val id: String?
) : Parcelable {
    public class Creator : Parcelable.Creator<RelationshipData> {
      public override fun createFromParcel(parcel: Parcel): RelationshipData {
        // The first string read is type and the second is id, matching writeToParcel, so swapping
        // the order on either side would swap the two values.
        return RelationshipData(parcel.readString(), parcel.readString())
      }

      public override fun newArray(size: Int): Array<RelationshipData?> {
        return arrayOfNulls(size)
      }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<RelationshipData> = Creator()
    }

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(id)
    }
}
