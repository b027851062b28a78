/*
 * Makes a relationship, which holds optional nested RelationshipData, parcelable. writeToParcel
 * and Creator.createFromParcel must read and write fields in the same order.
 */
package com.jalrador.sdk2.inquiry.network.dto

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class Relationship(
    public val data: RelationshipData?
) : Parcelable {
    public class Creator : Parcelable.Creator<Relationship> {
      public override fun createFromParcel(parcel: Parcel): Relationship {
        // This reads the presence int written by writeToParcel. A 0 means no data, and any other
        // value means the nested fields follow immediately and are read in place.
        return Relationship(if (parcel.readInt() == 0) null else RelationshipData.CREATOR.createFromParcel(parcel))
      }

      public override fun newArray(size: Int): Array<Relationship?> {
        return arrayOfNulls(size)
      }
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Relationship> = Creator()
    }

    public override fun describeContents(): Int {
        return 0
    }

    public override fun writeToParcel(dest: Parcel, flags: Int) {
        val data = this.data
        // A leading int marks whether the nested data follows
        if (data == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        // The nested fields are written inline rather than as a tagged parcelable, which is why
        // the read side calls RelationshipData.CREATOR directly.
        data.writeToParcel(dest, flags)
    }
}
