/*
 * Holds the state of one masked text input: its name, current string, optional hidden and disabled
 * JsonLogic rules, styling, and the time its value last changed. withValue makes updated copies
 * that share one text controller. The class writes itself to a Parcel and is rebuilt through
 * CREATOR, reading and writing its fields in one fixed order.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.InputTextBasedComponentStyle
import schema.SchemaIgnore
import state.StateValue
import textstate.createStateHolder
import app.inquiry.components.Component
import app.inquiry.components.HasDisabledState
import app.inquiry.components.HiddenComponentSource
import app.inquiry.components.TextInputHolder

data class InputMaskedTextComponent(
    override val name: String,
    val value: String,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    val styles: InputTextBasedComponentStyle?,
    override val lastValueUpdateTs: Long
) : Component, TextInputHolder, HasDisabledState, HiddenComponentSource {
    /**
     * This is declared in the class body, so it is not part of equals, hashCode, toString or the
     * copy arguments. Each construction, including copy, first builds a new holder from value.
     */
    @SchemaIgnore(ignore = true)
    override var textController: StateValue = createStateHolder(value)

    /**
     * Each instance, including every copy and every unparcelled object, starts with its own empty
     * list. The list plays no part in equality.
     */
    override val entries: ArrayList<Any> = ArrayList()

    /**
     * The copy is stamped with the current wall-clock time in milliseconds. Hidden, disabled and
     * styles carry over unchanged.
     */
    override fun withValue(newString: String): Component {
        // The updated copy keeps using this component's controller.
        return copy(
            value = newString,
            lastValueUpdateTs = System.currentTimeMillis()
        ).also { it.textController = textController }
    }

    class MaskedTextParcelCreator : Parcelable.Creator<InputMaskedTextComponent> {
        /**
         * Fields are read in exactly the order writeToParcel writes them. A null name or value in
         * the parcel makes the !! throw. textController and entries are not parcelled, so the
         * rebuilt object gets a new holder from value and an empty list.
         */
        override fun createFromParcel(parcel: Parcel): InputMaskedTextComponent = InputMaskedTextComponent(
            name = parcel.readString()!!,
            value = parcel.readString()!!,
            hidden = parcel.readParcelable(InputMaskedTextComponent::class.java.classLoader),
            disabled = parcel.readParcelable(InputMaskedTextComponent::class.java.classLoader),
            styles = parcel.readParcelable(InputMaskedTextComponent::class.java.classLoader),
            lastValueUpdateTs = parcel.readLong()
        )

        override fun newArray(size: Int): Array<InputMaskedTextComponent?> = arrayOfNulls(size)
    }

    /**
     * This write order must stay in step with createFromParcel. Adding, removing or reordering a
     * field here without doing the same there corrupts every field read after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
        dest.writeParcelable(hidden, flags)
        dest.writeParcelable(disabled, flags)
        dest.writeParcelable(styles, flags)
        dest.writeLong(lastValueUpdateTs)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputMaskedTextComponent> = MaskedTextParcelCreator()
    }
}
