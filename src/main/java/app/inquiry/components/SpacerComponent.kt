/*
 * Holds a spacer's name, optional hidden rule, size and last update timestamp. It is made
 * Parcelable by writing and reading those five fields in one fixed order.
 */
package app.inquiry.components

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

internal data class SpacerComponent(
    override val name: String,
    override val hidden: JsonLogicBoolean?,
    val height: Int,
    val width: Int,
    override val lastValueUpdateTs: Long,
) : UiComponent, HiddenComponentSource, Parcelable {
    /**
     * Not written to the parcel, so a restored instance starts with an empty list.
     */
    override val children: ArrayList<View> = ArrayList()

    /**
     * Reads in the same order writeToParcel writes; the non-null assertion throws if no name was
     * stored.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readParcelable(SpacerComponent::class.java.classLoader),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
    )

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        parcel.writeString(name)
        parcel.writeParcelable(hidden, flags)
        parcel.writeInt(height)
        parcel.writeInt(width)
        parcel.writeLong(lastValueUpdateTs)
    }

    override fun describeContents(): Int = 0

    internal companion object CREATOR : Parcelable.Creator<SpacerComponent> {
        override fun createFromParcel(parcel: Parcel): SpacerComponent {
            return SpacerComponent(parcel)
        }

        override fun newArray(size: Int): Array<SpacerComponent?> {
            return arrayOfNulls(size)
        }
    }

}
