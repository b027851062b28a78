/*
 * Holds pass details specific to each kind of plan as a closed set of subtypes. Each subtype
 * copies itself to and from an Android Parcel by hand. writeToParcel writes the fields in a fixed
 * order, and the nested creator reads them back in that same order, so the two must change
 * together. A parent such as RidePlan stores this object with writeParcelable, which also records
 * the concrete class name so that reading picks the matching subtype's creator.
 */
package ride.pass

import android.os.Parcel
import android.os.Parcelable
import app.resources.CurrencyAmount

sealed class PassExtraInfo : Parcelable {
    data class PeriodPassExtraInfo(
        val minutesPerDay: Int,
        val ridesPerDay: Int,
        val minutesPerRide: Int,
    ) : PassExtraInfo() {

        override fun describeContents() = 0

        /**
         * All three values are Ints, so if the read order were swapped the parcel would still load
         * but the counts would silently end up in the wrong fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(minutesPerDay)
            dest.writeInt(ridesPerDay)
            dest.writeInt(minutesPerRide)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PeriodPassExtraInfo> = PeriodPassExtraInfoCreator()
        }

        class PeriodPassExtraInfoCreator : Parcelable.Creator<PeriodPassExtraInfo> {
            override fun createFromParcel(parcel: Parcel): PeriodPassExtraInfo {
                val minutesPerDay = parcel.readInt()
                val ridesPerDay = parcel.readInt()
                val minutesPerRide = parcel.readInt()
                return PeriodPassExtraInfo(minutesPerDay, ridesPerDay, minutesPerRide)
            }

            override fun newArray(size: Int): Array<PeriodPassExtraInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class FreeUnlockPassExtraInfo(
        val minutesIncluded: Int,
    ) : PassExtraInfo() {

        override fun describeContents() = 0

        /**
         * This subtype and DiscountPassExtraInfo both write a single int, so the parcel tells them
         * apart only by the class name the parent's writeParcelable records.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(minutesIncluded)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<FreeUnlockPassExtraInfo> = FreeUnlockPassExtraInfoCreator()
        }

        class FreeUnlockPassExtraInfoCreator : Parcelable.Creator<FreeUnlockPassExtraInfo> {
            override fun createFromParcel(parcel: Parcel): FreeUnlockPassExtraInfo {
                val minutesIncluded = parcel.readInt()
                return FreeUnlockPassExtraInfo(minutesIncluded)
            }

            override fun newArray(size: Int): Array<FreeUnlockPassExtraInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class DiscountPassExtraInfo(
        val minuteFeeDiscountPercentage: Int,
    ) : PassExtraInfo() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(minuteFeeDiscountPercentage)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DiscountPassExtraInfo> = DiscountPassExtraInfoCreator()
        }

        class DiscountPassExtraInfoCreator : Parcelable.Creator<DiscountPassExtraInfo> {
            override fun createFromParcel(parcel: Parcel): DiscountPassExtraInfo {
                val minuteFeeDiscountPercentage = parcel.readInt()
                return DiscountPassExtraInfo(minuteFeeDiscountPercentage)
            }

            override fun newArray(size: Int): Array<DiscountPassExtraInfo?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class RideCostPassExtraInfo(
        val rideCost: CurrencyAmount,
        val maxRideDuration: Int
    ) : PassExtraInfo() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // rideCost goes in as a nested Parcelable ahead of the int, so the creator must unpack
            // it first.
            dest.writeParcelable(rideCost, flags)
            dest.writeInt(maxRideDuration)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RideCostPassExtraInfo> = RideCostPassExtraInfoCreator()
        }

        class RideCostPassExtraInfoCreator : Parcelable.Creator<RideCostPassExtraInfo> {
            override fun createFromParcel(parcel: Parcel): RideCostPassExtraInfo {
                // This class's loader is passed so the nested CurrencyAmount's creator can be
                // resolved. The !! throws if null comes back, which writeToParcel does not produce
                // because rideCost is non-null.
                val rideCost = parcel.readParcelable<CurrencyAmount>(RideCostPassExtraInfo::class.java.classLoader)!!
                val maxRideDuration = parcel.readInt()
                return RideCostPassExtraInfo(rideCost, maxRideDuration)
            }

            override fun newArray(size: Int): Array<RideCostPassExtraInfo?> {
                return arrayOfNulls(size)
			}
		}
	}
}
