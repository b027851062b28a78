/*
 * Holds a title's name, hidden and disabled rules, a flag for blank text and an update timestamp,
 * and round-trips them through Android Parcels. writeToParcel and CREATOR use the same order:
 * name, hidden, disabled, textBlank, lastValueUpdateTs. attachedComponents is neither parceled nor
 * compared, so it comes back empty after unparceling.
 */
package app.inquiry.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

internal class TitleComponent(
    override val lastValueUpdateTs: Long,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    override val name: String,
    val textBlank: Boolean,
) : Component, HasDisabledState, HiddenComponentSource {
    /**
     * Not part of equals or hashCode, so titles differing only in attached components compare
     * equal.
     */
    val attachedComponents: MutableList<Component> = mutableListOf()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(hidden, flags)
        dest.writeParcelable(disabled, flags)
        // true becomes 1 and false 0; createFromParcel maps any non-zero int back to true.
        dest.writeInt(textBlank.compareTo(false))
        dest.writeLong(lastValueUpdateTs)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TitleComponent) return false
        if (name != other.name) return false
        if (hidden != other.hidden) return false
        if (disabled != other.disabled) return false
        if (textBlank != other.textBlank) return false
        if (lastValueUpdateTs != other.lastValueUpdateTs) return false
        return true
    }

    /**
     * Folds the five parceled fields with multiplier 31; null hidden or disabled contribute 0.
     */
    override fun hashCode(): Int =
        31 * (31 * (31 * (31 * name.hashCode() + hidden.hashCode()) + disabled.hashCode()) + textBlank.hashCode()) + lastValueUpdateTs.hashCode()

    /**
     * The label reads isTextBlank although the property is textBlank.
     */
    override fun toString(): String =
        "TitleComponent(name=" + name + ", hidden=" + hidden + ", disabled=" + disabled + ", isTextBlank=" + textBlank + ", lastValueUpdateTs=" + lastValueUpdateTs + ")"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TitleComponent> = object : Parcelable.Creator<TitleComponent> {
            // name uses !!, so a null first string throws; the class's own loader is passed so
            // readParcelable can load the JsonLogicBoolean values.
            override fun createFromParcel(parcel: Parcel): TitleComponent = TitleComponent(
                name = parcel.readString()!!,
                hidden = parcel.readParcelable(TitleComponent::class.java.getClassLoader()),
                disabled = parcel.readParcelable(TitleComponent::class.java.getClassLoader()),
                textBlank = parcel.readInt() != 0,
                lastValueUpdateTs = parcel.readLong(),
            )

            override fun newArray(size: Int): Array<TitleComponent?> = arrayOfNulls<TitleComponent>(size)
        }
    }
}
