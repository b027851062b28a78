/*
 * Describes one ride plan with its price, status flags, period, region and tags, and copies it to
 * and from an Android Parcel field by field. writeToParcel and RidePlanCreator.createFromParcel
 * must walk the fields in exactly the same order and encoding, because the parcel carries no field
 * names. A mismatch either throws on read or quietly shifts every later value.
 */
package ride.pass

import android.os.Parcel
import android.os.Parcelable
import app.resources.CurrencyAmount

data class RidePlan(
	val id: String,
	val name: HolderName,
	val description: String,
	val priceUserPay: CurrencyAmount,
	val isApplied: Boolean,
	val isActive: Boolean,
	val expireAt: Long?,
	val isSubscription: Boolean,
	val freeMinutes: Int,
	val minutesLeft: Int,
	val isCancelled: Boolean,
	val zoneId: String,
	val isFullyRefundable: Boolean,
	val isDefaultChoice: Boolean,
	val discountAmount: CurrencyAmount,
	val discountPeriod: Int,
	val fullPeriod: Int,
	val periodUnit: PeriodUnit,
	val regionKey: String,
	val regionName: String,
	val tags: ArrayList<RidePlanTag>,
	val planCategory: PlanCategory,
	val extraInfo: PassExtraInfo?,
	val perMinuteFee: CurrencyAmount?,
) : Parcelable {

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		// Enums travel as their constant names. Renaming a constant makes valueOf throw
		// IllegalArgumentException when a parcel written with the old name is read.
		dest.writeString(name.name)
		dest.writeString(description)
		dest.writeParcelable(priceUserPay, flags)
		// Booleans are written as 1 or 0, and the reader treats any nonzero int as true.
		dest.writeInt(if (isApplied) 1 else 0)
		dest.writeInt(if (isActive) 1 else 0)
		// The nullable long uses a presence flag: null writes only 0, while a value writes 1 and
		// then the long.
		if (expireAt == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeLong(expireAt)
		}
		dest.writeInt(if (isSubscription) 1 else 0)
		dest.writeInt(freeMinutes)
		dest.writeInt(minutesLeft)
		dest.writeInt(if (isCancelled) 1 else 0)
		dest.writeString(zoneId)
		dest.writeInt(if (isFullyRefundable) 1 else 0)
		dest.writeInt(if (isDefaultChoice) 1 else 0)
		dest.writeParcelable(discountAmount, flags)
		dest.writeInt(discountPeriod)
		dest.writeInt(fullPeriod)
		dest.writeString(periodUnit.name)
		dest.writeString(regionKey)
		dest.writeString(regionName)
		// Tags are written as a count followed by each tag's name; for example, two tags give 2
		// and then two strings.
		dest.writeInt(tags.size)
		for (i in tags) {
			dest.writeString(i.name)
		}
		dest.writeString(planCategory.name)
		// extraInfo and perMinuteFee may be null. writeParcelable accepts null and readParcelable
		// returns it, which is why only these two reads skip the !! assertion.
		dest.writeParcelable(extraInfo, flags)
		dest.writeParcelable(perMinuteFee, flags)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<RidePlan> = RidePlanCreator()
	}

	class RidePlanCreator : Parcelable.Creator<RidePlan> {

		override fun createFromParcel(parcel: Parcel): RidePlan {
			// Each !! throws if a non-null field reads back as null, as can happen when the read
			// order drifts from the write order.
			val id = parcel.readString()!!
			val name = HolderName.valueOf(parcel.readString()!!)
			val description = parcel.readString()!!
			val priceUserPay: CurrencyAmount = parcel.readParcelable(RidePlan::class.java.classLoader)!!
			val isApplied = parcel.readInt() != 0
			val isActive = parcel.readInt() != 0
			// The long is read only when the flag is nonzero, which mirrors the write side.
			val expireAt = if (parcel.readInt() != 0) parcel.readLong() else null
			val isSubscription = parcel.readInt() != 0
			val freeMinutes = parcel.readInt()
			val minutesLeft = parcel.readInt()
			val isCancelled = parcel.readInt() != 0
			val zoneId = parcel.readString()!!
			val isFullyRefundable = parcel.readInt() != 0
			val isDefaultChoice = parcel.readInt() != 0
			val discountAmount: CurrencyAmount = parcel.readParcelable(RidePlan::class.java.classLoader)!!
			val discountPeriod = parcel.readInt()
			val fullPeriod = parcel.readInt()
			val periodUnit = PeriodUnit.valueOf(parcel.readString()!!)
			val regionKey = parcel.readString()!!
			val regionName = parcel.readString()!!
			// The count written before the tags presizes the list and bounds the loop; a count of
			// zero gives an empty list.
			val size = parcel.readInt()
			val arrayList = ArrayList<RidePlanTag>(size)
			for (i in 0 until size) {
				arrayList.add(RidePlanTag.valueOf(parcel.readString()!!))
			}
			val planCategory = PlanCategory.valueOf(parcel.readString()!!)
			val extraInfo: PassExtraInfo? = parcel.readParcelable(RidePlan::class.java.classLoader)
			val perMinuteFee: CurrencyAmount? = parcel.readParcelable(RidePlan::class.java.classLoader)

			return RidePlan(
				id, name, description, priceUserPay, isApplied, isActive, expireAt, isSubscription,
				freeMinutes, minutesLeft, isCancelled, zoneId, isFullyRefundable,
				isDefaultChoice, discountAmount, discountPeriod, fullPeriod, periodUnit,
				regionKey, regionName, arrayList, planCategory, extraInfo, perMinuteFee,
			)
		}

		override fun newArray(size: Int): Array<RidePlan?> {
			return arrayOfNulls(size)
		}
	}
}
