/*
 * Parcelable model of an action button that carries hidden and disabled conditions, optional
 * auto-submit text and interval, and a last-update timestamp. writeToParcel and CREATOR must keep
 * the same field order, because the parcel holds no field names. The body properties items and
 * isAutoSubmitted are not written, so an unparceled copy starts with an empty list and false. They
 * are also left out of the data-class equals, hashCode and copy.
 */
package app.inquiry.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

data class ActionButtonComponent (
  override val name: String,
  override val hidden: JsonLogicBoolean?,
  override val disabled: JsonLogicBoolean?,
  override val autoSubmitCountdownText: String?,
  override val autoSubmitIntervalSeconds: Int?,
  override val lastValueUpdateTs: Long
) : AutoSubmitComponent {
  /**
   * Not parceled and not part of equality, so it resets to empty after a parcel round trip.
   */
  override val items: ArrayList<Any> = ArrayList()
  override var isAutoSubmitted: Boolean = false

  override fun describeContents(): Int = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
    dest.writeParcelable(hidden, flags)
    dest.writeParcelable(disabled, flags)
    dest.writeString(autoSubmitCountdownText)
    // Presence flag followed by the value.
    val seconds = autoSubmitIntervalSeconds
    // A Parcel int cannot be null, so null writes only 0, while 15 writes 1 and then 15.
    if (seconds == null) {
      dest.writeInt(0)
    } else {
      dest.writeInt(1)
      dest.writeInt(seconds)
    }
    dest.writeLong(lastValueUpdateTs)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActionButtonComponent> =
      object : Parcelable.Creator<ActionButtonComponent> {
        override fun createFromParcel(parcel: Parcel): ActionButtonComponent {
          return ActionButtonComponent(
            name = parcel.readString()!!,
            hidden = parcel.readParcelable<JsonLogicBoolean>(ActionButtonComponent::class.java.classLoader),
            disabled = parcel.readParcelable<JsonLogicBoolean>(ActionButtonComponent::class.java.classLoader),
            autoSubmitCountdownText = parcel.readString(),
            autoSubmitIntervalSeconds = if (parcel.readInt() == 0) null else parcel.readInt(),
            lastValueUpdateTs = parcel.readLong(),
          )
        }

        override fun newArray(size: Int): Array<ActionButtonComponent?> {
          return arrayOfNulls<ActionButtonComponent?>(size)
        }
      }
  }
}
