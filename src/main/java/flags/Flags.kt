/*
 * Carries six boolean flags through an Android Parcel. writeToParcel stores each flag as an int, 1
 * or 0, in declaration order, and CREATOR reads them back in that same order, treating any nonzero
 * int as true. Reordering either side alone would mix up the flags.
 */
package flags

import android.os.Parcel
import android.os.Parcelable

internal class Flags(
    val firstFlag: Boolean,
    val secondFlag: Boolean,
    val thirdFlag: Boolean,
    val fourthFlag: Boolean,
    val fifthFlag: Boolean,
    val sixthFlag: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeInt(if (firstFlag) 1 else 0)
        dest.writeInt(if (secondFlag) 1 else 0)
        dest.writeInt(if (thirdFlag) 1 else 0)
        dest.writeInt(if (fourthFlag) 1 else 0)
        dest.writeInt(if (fifthFlag) 1 else 0)
        dest.writeInt(if (sixthFlag) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Flags> {

        override fun createFromParcel(parcel: Parcel?): Flags {
            // A null parcel makes the non-null assertion throw NullPointerException, so no Flags
            // is built in that case.
            return parcel!!.run {
                Flags(
                    firstFlag = readInt() != 0,
                    secondFlag = readInt() != 0,
                    thirdFlag = readInt() != 0,
                    fourthFlag = readInt() != 0,
                    fifthFlag = readInt() != 0,
                    sixthFlag = readInt() != 0
                )
            }
        }

        /**
         * Returns an array of the requested size in which every slot is null.
         */
        override fun newArray(size: Int): Array<Flags?> = arrayOfNulls(size)
    }
}
