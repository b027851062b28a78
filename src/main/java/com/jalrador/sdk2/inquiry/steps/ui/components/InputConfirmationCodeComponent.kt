/*
 * Models a confirmation-code text input as a value object holding its name, current string,
 * optional hidden and disabled conditions, and the time its value last changed. Each instance also
 * carries a text state holder seeded from the value. withValue builds a new instance but hands the
 * existing holder to it, so the live text state follows the newest copy. Equality, hashing,
 * toString and the parcel form cover only the five constructor values. writeToParcel and the
 * creator must keep the same field order.
 */
package com.jalrador.sdk2.inquiry.steps.ui.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean
import app.inquiry.components.Component
import app.inquiry.components.HasDisabledState
import app.inquiry.components.HiddenComponentSource
import app.inquiry.components.TextInputHolder
import app.core.TextInputController
import json.SchemaIgnore
import state.StateValue
import app.utils.InternalUtils

class InputConfirmationCodeComponent(
  override val name: String,
  val value: String,
  override val hidden: JsonLogicBoolean?,
  override val disabled: JsonLogicBoolean?,
  override val lastValueUpdateTs: Long,
) : Component, TextInputHolder, HasDisabledState, HiddenComponentSource {

  /**
   * Each instance starts with its own empty list, including copies made by withValue or by the
   * creator, so errors are never carried across and never affect equality.
   */
  override val errors: ArrayList<String> = arrayListOf()

  @SchemaIgnore(ignore = true)
  override var textController: StateValue = InternalUtils.createStateHolder(value)

  /**
   * The callback is a no-op lambda, and this controller takes no part in equality or parceling.
   */
  val textInputSettings: TextInputController =
    TextInputController().apply { callback = { } }

  /**
   * The copy is stamped with the current time, so two copies holding the same string usually
   * compare unequal because their lastValueUpdateTs differs.
   */
  override fun withValue(newString: String): Component {
    return InputConfirmationCodeComponent(
      name = name,
      value = newString,
      hidden = hidden,
      disabled = disabled,
      lastValueUpdateTs = System.currentTimeMillis(),
    ).also { it.textController = textController }
  }

  override fun describeContents(): Int = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is InputConfirmationCodeComponent) return false

    if (name != other.name) return false
    if (value != other.value) return false
    if (hidden != other.hidden) return false
    if (disabled != other.disabled) return false
    if (lastValueUpdateTs != other.lastValueUpdateTs) return false

    return true
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + value.hashCode()
    result = 31 * result + (hidden?.hashCode() ?: 0)
    result = 31 * result + (disabled?.hashCode() ?: 0)
    result = 31 * result + lastValueUpdateTs.hashCode()
    return result
  }

  override fun toString(): String {
    return "InputConfirmationCodeComponent(name=$name, value=$value, hidden=$hidden, disabled=$disabled, lastValueUpdateTs=$lastValueUpdateTs)"
  }

  /**
   * Written in the order name, value, hidden, disabled, timestamp; createFromParcel reads in that
   * same order, so any change here must be mirrored there.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeString(value)
    dest.writeParcelable(hidden, flags)
    dest.writeParcelable(disabled, flags)
    dest.writeLong(lastValueUpdateTs)
  }

  companion object {
    @Suppress("unused")
    @JvmField
    val CREATOR: Parcelable.Creator<InputConfirmationCodeComponent> =
      ConfirmationCodeComponentCreator()
  }

  class ConfirmationCodeComponentCreator : Parcelable.Creator<InputConfirmationCodeComponent> {
    override fun createFromParcel(source: Parcel): InputConfirmationCodeComponent {
      return InputConfirmationCodeComponent(
        source.readString()!!,
        source.readString()!!,
        source.readParcelable(InputConfirmationCodeComponent::class.java.classLoader),
        source.readParcelable(InputConfirmationCodeComponent::class.java.classLoader),
        source.readLong(),
      )
    }

    override fun newArray(size: Int): Array<InputConfirmationCodeComponent?> {
      return arrayOfNulls(size)
    }
  }
}
