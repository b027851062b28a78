/*
 * Parcelable model of a text component with a name, hidden and disabled conditions, and a
 * last-update timestamp. writeToParcel and CREATOR must list the fields in the same order. items
 * is not parceled and sits outside the data-class equality, so an unparceled copy always starts
 * with an empty list.
 */
package app.inquiry.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

data class TextComponent (
  override val name: String,
  override val hidden: JsonLogicBoolean?,
  override val disabled: JsonLogicBoolean?,
  override val lastValueUpdateTs: Long
) : Component, HasDisabledState, HiddenComponentSource {
  val items: ArrayList<Any> = ArrayList()

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeParcelable(hidden, flags)
    dest.writeParcelable(disabled, flags)
    dest.writeLong(lastValueUpdateTs)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TextComponent> = object : Parcelable.Creator<TextComponent> {
      override fun createFromParcel(parcel: Parcel): TextComponent {
        return TextComponent(
          name = parcel.readString()!!,
          hidden = parcel.readParcelable<JsonLogicBoolean>(TextComponent::class.java.classLoader),
          disabled = parcel.readParcelable<JsonLogicBoolean>(TextComponent::class.java.classLoader),
          lastValueUpdateTs = parcel.readLong(),
        )
      }

      override fun newArray(size: Int): Array<TextComponent?> {
        return arrayOfNulls<TextComponent?>(size)
      }
    }
  }
}
