/*
 * Models a group of child components with optional hidden and disabled logic, styles and an active
 * flag, and lets it travel through a Parcel as well as through the Moshi adapter generated for it.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order: name, child count and
 * children, hidden, disabled, styles, isActive as an int, then lastValueUpdateTs. withChildren
 * gives a new instance with the new child list and every other constructor field kept.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable

import app.inquiry.components.Component
import app.inquiry.components.GroupComponent
import app.inquiry.components.HasDisabledState
import app.inquiry.components.HiddenComponentSource

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.components.ClickableStack

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ClickableStackComponent(
    override val name: String,
    override val children: List<Component>,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    val styles: ClickableStack.ClickableStackComponentStyle?,
    var isActive: Boolean = false,
    override val lastValueUpdateTs: Long = 0,
) : Component, GroupComponent, HasDisabledState, HiddenComponentSource {

    /**
     * Not a constructor parameter, so it is left out of equals, the parcel and withChildren
     * copies, and each instance starts with an empty list.
     */
    override val mutableChildren = ArrayList<Component>()

    override fun withChildren(newChildren: List<Component>): GroupComponent {
        return ClickableStackComponent(name, newChildren, hidden, disabled, styles, isActive, lastValueUpdateTs)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        // Writing the count first tells createFromParcel how many children to read back.
        writeInt(children.size)
        for (item in children) {
            writeParcelable(item, flags)
        }
        writeParcelable(hidden, flags)
        writeParcelable(disabled, flags)
        writeParcelable(styles, flags)
        // Stored as 1 or 0; reading treats any non-zero int as true.
        writeInt(if (isActive) 1 else 0)
        writeLong(lastValueUpdateTs)
    }

    companion object CREATOR : Parcelable.Creator<ClickableStackComponent> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            ClickableStackComponent(
                name = readString()!!,
                children = run {
                    val size = readInt()
                    val list = ArrayList<Component>(size)
                    repeat(size) {
                        // A null child, like a null name, fails with a NullPointerException from
                        // !!.
                        list.add(readParcelable(ClickableStackComponent::class.java.classLoader)!!)
                    }
                    list
                },
                hidden = readParcelable(ClickableStackComponent::class.java.classLoader),
                disabled = readParcelable(ClickableStackComponent::class.java.classLoader),
                styles = readParcelable(ClickableStackComponent::class.java.classLoader),
                isActive = readInt() != 0,
                lastValueUpdateTs = readLong(),
            )
        }

        override fun newArray(size: Int): Array<ClickableStackComponent?> = arrayOfNulls(size)
    }
}
