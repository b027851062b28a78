/*
 * Models a currency input as a value object with a name, an optional Number, hidden and disabled
 * conditions, an optional error text style and a last-update time. A number controller is created
 * from the value, and withValue passes that same controller to the new instance so that input
 * state survives the copy. Equality, hashing, toString and parceling use only the six constructor
 * values. The value goes into the parcel as a Serializable, and the creator casts it back to
 * Number, reading fields in the order they were written.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import com.jalrador.sdk2.inquiry.network.dto.ui.styling.TextBasedComponentStyle
import app.inquiry.components.Component
import app.inquiry.components.HasDisabledState
import app.inquiry.components.HiddenComponentSource
import app.inquiry.components.NumberInputHolder
import json.SchemaIgnore
import number.NumberInputController

class InputCurrencyComponent(
  override val name: String,
  val value: Number?,
  override val hidden: JsonLogicBoolean?,
  override val disabled: JsonLogicBoolean?,
  val errorTextStyle: TextBasedComponentStyle?,
  override val lastValueUpdateTs: Long
) : Component, NumberInputHolder, HasDisabledState, HiddenComponentSource {

  /**
   * A new empty list for every instance, copies included; it is excluded from equality, hashing
   * and the parcel.
   */
  override val errors: ArrayList<String> = arrayListOf()

  @SchemaIgnore(ignore = true)
  override var numberController: NumberInputController = NumberInputController(value)

  /**
   * A null number is accepted and stored as is; the copy keeps errorTextStyle and is stamped with
   * the current time.
   */
  override fun withValue(number: Number?): Component {
    return InputCurrencyComponent(
      name = name,
      value = number,
      hidden = hidden,
      disabled = disabled,
      errorTextStyle = errorTextStyle,
      lastValueUpdateTs = System.currentTimeMillis(),
    ).also { it.numberController = numberController }
  }

  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InputCurrencyComponent) return false

    if (name != other.name) return false
    if (value != other.value) return false
    if (hidden != other.hidden) return false
    if (disabled != other.disabled) return false
    if (errorTextStyle != other.errorTextStyle) return false
    if (lastValueUpdateTs != other.lastValueUpdateTs) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    // A null value contributes 0, in the same way as the other nullable fields.
    result = 31 * result + (value?.hashCode() ?: 0)
    result = 31 * result + (hidden?.hashCode() ?: 0)
    result = 31 * result + (disabled?.hashCode() ?: 0)
    result = 31 * result + (errorTextStyle?.hashCode() ?: 0)
    result = 31 * result + lastValueUpdateTs.hashCode()
    return result
  }

  override fun toString(): String {
    return "InputCurrencyComponent(name=$name, value=$value, hidden=$hidden, disabled=$disabled, errorTextStyle=$errorTextStyle, lastValueUpdateTs=$lastValueUpdateTs)"
  }

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    // Number implements Serializable, so any boxed value can be written, and a null value is
    // written as a null entry that reads back as null.
    dest.writeSerializable(value)
    dest.writeParcelable(hidden, flags)
    dest.writeParcelable(disabled, flags)
    dest.writeParcelable(errorTextStyle, flags)
    dest.writeLong(lastValueUpdateTs)
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<InputCurrencyComponent> = CurrencyComponentCreator()
  }

  class CurrencyComponentCreator : Parcelable.Creator<InputCurrencyComponent> {
    override fun createFromParcel(source: Parcel): InputCurrencyComponent {
      return InputCurrencyComponent(
        source.readString()!!,
        source.readSerializable() as Number?,
        source.readParcelable(InputCurrencyComponent::class.java.classLoader),
        source.readParcelable(InputCurrencyComponent::class.java.classLoader),
        source.readParcelable(InputCurrencyComponent::class.java.classLoader),
        source.readLong(),
      )
    }

    override fun newArray(size: Int): Array<InputCurrencyComponent?> {
      return arrayOfNulls(size)
    }
  }
}
