/*
 * Holds the state of one numeric input: its name, an optional Number value, hidden and disabled
 * JsonLogic rules, and the time the value last changed. withValue makes updated copies that keep
 * one shared NumberInputController. The class writes itself to a Parcel and reads itself back
 * through CREATOR in one fixed field order.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import numberinput.NumberInputController
import schema.SchemaIgnore
import app.inquiry.components.Component
import app.inquiry.components.HasDisabledState
import app.inquiry.components.HiddenComponentSource
import app.inquiry.components.NumberInputHolder

data class InputNumberComponent(
    override val name: String,
    val value: Number?,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    override val lastValueUpdateTs: Long
) : Component, NumberInputHolder, HasDisabledState, HiddenComponentSource {
    /**
     * Because this sits in the class body, copy first builds a new controller from the new value,
     * and withValue then swaps in the existing one. It is ignored by equals and is not parcelled.
     */
    @SchemaIgnore(ignore = true)
    override var numberController: NumberInputController = NumberInputController(value)

    override val entries: ArrayList<Any> = ArrayList()

    /**
     * A null newValue is accepted. Either way, the timestamp becomes the current time in
     * milliseconds.
     */
    override fun withValue(newValue: Number?): Component {
        // The updated copy keeps using this component's controller.
        return copy(
            value = newValue,
            lastValueUpdateTs = System.currentTimeMillis()
        ).also { it.numberController = numberController }
    }

    class NumberParcelCreator : Parcelable.Creator<InputNumberComponent> {
        /**
         * value comes back through Java serialization and is cast to Number?, so a written null
         * reads back as null. The read order matches writeToParcel, and a fresh controller is
         * built from the restored value.
         */
        override fun createFromParcel(parcel: Parcel): InputNumberComponent = InputNumberComponent(
            name = parcel.readString()!!,
            value = parcel.readSerializable() as Number?,
            hidden = parcel.readParcelable(InputNumberComponent::class.java.classLoader),
            disabled = parcel.readParcelable(InputNumberComponent::class.java.classLoader),
            lastValueUpdateTs = parcel.readLong()
        )

        override fun newArray(size: Int): Array<InputNumberComponent?> = arrayOfNulls(size)
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Number implements Serializable, so any boxed numeric type, or null, can be written here.
        // This must stay second to match the read side.
        dest.writeSerializable(value)
        dest.writeParcelable(hidden, flags)
        dest.writeParcelable(disabled, flags)
        dest.writeLong(lastValueUpdateTs)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputNumberComponent> = NumberParcelCreator()
    }
}
