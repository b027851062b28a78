/*
 * Carries a link button's hidden and disabled rules, auto-submit countdown text and interval, and
 * its link, and moves them through Android Parcels. writeToParcel and CREATOR share one fixed
 * field order, so any added field must go into both at the same position. The autoSubmitted flag
 * and attachedComponents live outside the parcel, equals, hashCode and toString, so they come back
 * as false and empty after unparceling and never affect equality.
 */
package app.inquiry.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean

internal class LinkButtonComponent(
    override val name: String,
    override val hidden: JsonLogicBoolean?,
    override val disabled: JsonLogicBoolean?,
    override val autoSubmitCountdownText: String?,
    override val autoSubmitIntervalSeconds: Int?,
    val link: String,
    override val lastValueUpdateTs: Long,
) : AutoSubmitComponent {
    /**
     * Backing field for autoSubmitted; starts false on every new instance, including ones built by
     * createFromParcel.
     */
    private var _autoSubmitted: Boolean = false
    override var autoSubmitted: Boolean
        get() = _autoSubmitted
        set(v) {
            _autoSubmitted = v
        }

    /**
     * Excluded from the parcel and from equality, so two buttons that differ only here compare
     * equal.
     */
    val attachedComponents: MutableList<Component> = mutableListOf()

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // writeParcelable writes a null marker for a null rule, and readParcelable returns null
        // for it, so null hidden or disabled survive the round trip.
        dest.writeParcelable(hidden, flags)
        dest.writeParcelable(disabled, flags)
        dest.writeString(autoSubmitCountdownText)
        // A leading 0 marks a missing value, a leading 1 is followed by the value
        val autoSubmitIntervalSeconds = autoSubmitIntervalSeconds
        if (autoSubmitIntervalSeconds == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, an interval of 5 is written as 1 then 5, and null as a lone 0.
            dest.writeInt(autoSubmitIntervalSeconds)
        }
        dest.writeString(link)
        dest.writeLong(lastValueUpdateTs)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkButtonComponent) return false
        if (name != other.name) return false
        if (hidden != other.hidden) return false
        if (disabled != other.disabled) return false
        if (autoSubmitCountdownText != other.autoSubmitCountdownText) return false
        if (autoSubmitIntervalSeconds != other.autoSubmitIntervalSeconds) return false
        if (link != other.link) return false
        if (lastValueUpdateTs != other.lastValueUpdateTs) return false
        return true
    }

    /**
     * Folds all seven constructor fields with multiplier 31; null hidden, disabled, countdown text
     * or interval each contribute 0.
     */
    override fun hashCode(): Int =
        31 * (31 * (31 * (31 * (31 * (31 * name.hashCode() + hidden.hashCode()) + disabled.hashCode()) + autoSubmitCountdownText.hashCode()) + autoSubmitIntervalSeconds.hashCode()) + link.hashCode()) + lastValueUpdateTs.hashCode()

    override fun toString(): String =
        "LinkButtonComponent(name=" + name + ", hidden=" + hidden + ", disabled=" + disabled + ", autoSubmitCountdownText=" + autoSubmitCountdownText + ", autoSubmitIntervalSeconds=" + autoSubmitIntervalSeconds + ", link=" + link + ", lastValueUpdateTs=" + lastValueUpdateTs + ")"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LinkButtonComponent> = object : Parcelable.Creator<LinkButtonComponent> {
            // The interval flag is read first and the value only when the flag is non-zero, so 1,5
            // gives 5 and 0 gives null; name and link use !! and throw if the parcel holds null
            // there.
            override fun createFromParcel(parcel: Parcel): LinkButtonComponent = LinkButtonComponent(
                name = parcel.readString()!!,
                hidden = parcel.readParcelable(LinkButtonComponent::class.java.getClassLoader()),
                disabled = parcel.readParcelable(LinkButtonComponent::class.java.getClassLoader()),
                autoSubmitCountdownText = parcel.readString(),
                autoSubmitIntervalSeconds = if (parcel.readInt() == 0) null else parcel.readInt(),
                link = parcel.readString()!!,
                lastValueUpdateTs = parcel.readLong(),
            )

            override fun newArray(size: Int): Array<LinkButtonComponent?> = arrayOfNulls<LinkButtonComponent>(size)
        }
    }
}
