/*
 * Holds the parcelable state of a phone-number component: name, config, entered code, error name
 * and message, auto-submit countdown text and interval, and the last value update timestamp.
 * writeToParcel and CREATOR.createFromParcel must handle the fields in exactly the same order,
 * because Parcel reads are positional and any mismatch shifts every later field. withError builds
 * a copy that carries an error and drops the entered code and countdown text.
 */
package app.inquiry.components

import android.os.Parcel
import android.os.Parcelable
import com.jalrador.sdk2.inquiry.network.dto.ui.components.PhoneNumberSna

data class PhoneNumberComponent(
    override val name: String,
    val config: PhoneNumberSna,
    val code: String?,
    val errorName: String?,
    val errorMessage: String?,
    override val autoSubmitCountdownText: String?,
    val autoSubmitIntervalSeconds: Int?,
    override val lastValueUpdateTs: Long
) : Parcelable, Component, AutoSubmittable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeParcelable(config, flags)
        dest.writeString(code)
        dest.writeString(errorName)
        dest.writeString(errorMessage)
        dest.writeString(autoSubmitCountdownText)
        // The nullable Int is written as a presence flag: 1 followed by the value, or only 0 for
        // null. For example, 30 writes 1 then 30, and null writes 0.
        autoSubmitIntervalSeconds?.let { dest.writeInt(1); dest.writeInt(it) } ?: run { dest.writeInt(0) }
        dest.writeLong(lastValueUpdateTs)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * This builds a new instance instead of calling copy(). The code and countdown text become
     * null, and the interval becomes 0 rather than null, so parcelling the result writes flag 1
     * and then value 0.
     */
    fun withError(errorName: String?, errorMessage: String?): PhoneNumberComponent {
        return PhoneNumberComponent(
            name = name,
            config = config,
            code = null,
            errorName = errorName,
            errorMessage = errorMessage,
            autoSubmitCountdownText = null,
            autoSubmitIntervalSeconds = 0,
            lastValueUpdateTs = lastValueUpdateTs
        )
    }

    override fun toString(): String {
        return "PhoneNumberSnaComponent(name=$name, config=$config, code=$code, errorName=$errorName, " +
            "errorMessage=$errorMessage, autoSubmitCountdownText=$autoSubmitCountdownText, " +
            "autoSubmitIntervalSeconds=$autoSubmitIntervalSeconds, lastValueUpdateTs=$lastValueUpdateTs)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumberComponent> =
            object : Parcelable.Creator<PhoneNumberComponent> {
                // Fields are read in writeToParcel's order, and the interval's flag decides
                // whether a second Int is read. The !! on name and config throws
                // NullPointerException if the parcel held null in either position.
                override fun createFromParcel(parcel: Parcel) = PhoneNumberComponent(
                    name = parcel.readString()!!,
                    config = parcel.readParcelable(PhoneNumberComponent::class.java.classLoader)!!,
                    code = parcel.readString(),
                    errorName = parcel.readString(),
                    errorMessage = parcel.readString(),
                    autoSubmitCountdownText = parcel.readString(),
                    autoSubmitIntervalSeconds = if (parcel.readInt() == 0) null else parcel.readInt(),
                    lastValueUpdateTs = parcel.readLong()
                )

                override fun newArray(size: Int) = arrayOfNulls<PhoneNumberComponent>(size)
            }
    }
}
