/*
 * Parcelable component with a name, an optional hidden condition and an update timestamp;
 * equality, hashing, text form and parceling all use exactly these three values. The children list
 * is left out of all of them, so it is empty after unparceling.
 */
package app.inquiry.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

class LocalImageComponent(
    componentName: String,
    hidden: JsonLogicBoolean?,
    override val lastValueUpdateTs: Long
) : Component, HiddenComponentSource {

    override val name: String = componentName

    override val hidden: JsonLogicBoolean? = hidden

    val children: ArrayList<Component> = ArrayList()

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.apply {
            writeString(name)
            // Write order is name, hidden, timestamp, and createFromParcel reads in that same
            // order; changing one side alone misreads the parcel.
            writeParcelable(hidden, flags)
            writeLong(lastValueUpdateTs)
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else {
            if (other !is LocalImageComponent) {
                false
            } else {
                val otherComponent: LocalImageComponent = other
                if (name != otherComponent.name) {
                    false
                } else if (hidden != otherComponent.hidden) {
                    false
                } else {
                    lastValueUpdateTs == otherComponent.lastValueUpdateTs
                }
            }
        }
    }

    override fun hashCode(): Int {
        // Combines the three fields with the usual multiplier 31, treating a null hidden as 0, so
        // equal components hash alike.
        return ((name.hashCode() * 31 + (hidden?.hashCode() ?: 0)) * 31 + lastValueUpdateTs.hashCode())
    }

    override fun toString(): String =
        "LocalImageComponent(name=" + name + ", hidden=" + hidden + ", lastValueUpdateTs=" + lastValueUpdateTs + ")"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalImageComponent> = LocalImageCreator()
    }

     class LocalImageCreator :  Parcelable.Creator<LocalImageComponent> {
         override fun createFromParcel(parcel: Parcel): LocalImageComponent =
             LocalImageComponent(
                 parcel.readString()!!,
                 parcel.readParcelable(LocalImageComponent::class.java.getClassLoader()),
                 parcel.readLong()
             )

         override fun newArray(size: Int): Array<LocalImageComponent?> =
            arrayOfNulls(size)
    }
}
