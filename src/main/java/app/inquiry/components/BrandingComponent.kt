/*
 * Holds a branding element's name, show flag, accessibility description and update timestamp, and
 * moves them through Android Parcels. writeToParcel writes the four fields in one fixed order, and
 * CREATOR reads them back in that same order, so the two must change together. Equality, hashing
 * and toString cover the same four fields.
 */
package app.inquiry.components

import android.os.Parcel
import android.os.Parcelable

internal class BrandingComponent(
    override val lastValueUpdateTs: Long,
    val showBranding: Boolean,
    override val name: String,
    val contentDescription: String?,
) : Component {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // compareTo(false) gives 1 for true and 0 for false, and createFromParcel turns that back
        // with readInt() != 0.
        dest.writeInt(showBranding.compareTo(false))
        dest.writeString(contentDescription)
        dest.writeLong(lastValueUpdateTs)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BrandingComponent) return false
        if (name != other.name) return false
        if (showBranding != other.showBranding) return false
        if (contentDescription != other.contentDescription) return false
        if (lastValueUpdateTs != other.lastValueUpdateTs) return false
        return true
    }

    /**
     * Folds name, showBranding, contentDescription and lastValueUpdateTs with multiplier 31; a
     * null contentDescription adds 0 through Kotlin's nullable hashCode.
     */
    override fun hashCode(): Int =
        31 * (31 * (31 * name.hashCode() + showBranding.hashCode()) + contentDescription.hashCode()) + lastValueUpdateTs.hashCode()

    override fun toString(): String =
        "BrandingComponent(name=" + name + ", showBranding=" + showBranding + ", contentDescription=" + contentDescription + ", lastValueUpdateTs=" + lastValueUpdateTs + ")"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrandingComponent> = object : Parcelable.Creator<BrandingComponent> {
            // Reads must follow writeToParcel's order exactly; name uses !!, so a parcel holding
            // null there throws NullPointerException.
            override fun createFromParcel(parcel: Parcel): BrandingComponent = BrandingComponent(
                name = parcel.readString()!!,
                showBranding = parcel.readInt() != 0,
                contentDescription = parcel.readString(),
                lastValueUpdateTs = parcel.readLong(),
            )

            override fun newArray(size: Int): Array<BrandingComponent?> = arrayOfNulls<BrandingComponent>(size)
        }
    }
}
