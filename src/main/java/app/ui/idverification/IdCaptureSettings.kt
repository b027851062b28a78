/*
 * A Parcelable holder of which ID sides to show, together with the side configuration.
 */
package app.ui.idverification

import android.os.Parcel
import android.os.Parcelable
import governmentid.IdConfig.IdSideConfig

class IdCaptureSettings(
    val showFront: Boolean,
    val showBack: Boolean,
    val idSideConfig: IdSideConfig,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans are written as the ints 1 and 0. createFromParcel must read the fields in this
        // same order: front, back, then the side config.
        dest.writeInt(if (showFront) 1 else 0)
        dest.writeInt(if (showBack) 1 else 0)
        idSideConfig.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IdCaptureSettings> = object : Parcelable.Creator<IdCaptureSettings> {
            override fun createFromParcel(parcel: Parcel): IdCaptureSettings {
                return IdCaptureSettings(
                    showFront = parcel.readInt() != 0,
                    showBack = parcel.readInt() != 0,
                    idSideConfig = IdSideConfig.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<IdCaptureSettings?> {
                return arrayOfNulls(size)
            }
        }
    }
}
