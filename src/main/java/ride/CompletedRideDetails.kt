/*
 * Holds the summary of a finished ride (vehicle, times, start and end points, pricing, VAT,
 * payment method and links) and moves it through Android Parcels. writeToParcel writes the fields
 * in declaration order, and CREATOR.createFromParcel reads them back in exactly that order, so a
 * field added, removed or reordered on one side must change on the other too. Nullable numbers and
 * the optional parking location are preceded by an int flag, enums travel as their names, URLs as
 * Serializable and currency amounts as nested Parcelables.
 */
package ride

import android.os.Parcel
import android.os.Parcelable
import app.geo.LatLng
import app.resources.CurrencyAmount
import payment.ProfileType
import java.net.URL
import kotlinx.parcelize.parcelableCreator

data class CompletedRideDetails(
    val id: String,
    val vehicleId: String,
    val vehicleShort: String,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val startLoc: LatLng,
    val endLoc: LatLng,
    val lockCount: Int,
    val isManualEnd: Boolean,
    val refundedDueToBadRide: Boolean,
    val parkingSnapshotMode: EnabledState,
    val nextRideDiscountExpiry: Long?,
    val totalRideCount: Int?,
    val priceComponents: List<PriceComponent>,
    val vat: Float,
    val vatFormatted: String,
    val minuteCount: Int,
    val perMinuteCost: Int,
    val unlockFee: Int,
    val company: String,
    val orgnr: String,
    val currency: String,
    val paymentMethodBrand: String,
    val paymentMethodInfo: String,
    val paymentProfileType: ProfileType,
    val receiptLink: URL?,
    val parkingPhotoUploadUrl: URL?,
    val evaluatedParkingLocation: LatLng?,
    val ridePrice: CurrencyAmount,
    val credit: CurrencyAmount,
    val totalDiscount: CurrencyAmount?,
    val vatAmount: CurrencyAmount
) : Parcelable {
    /**
     * Zero declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(id)
            writeString(vehicleId)
            writeString(vehicleShort)
            writeLong(startTimestamp)
            writeLong(endTimestamp)
            startLoc.writeToParcel(this, flags)
            endLoc.writeToParcel(this, flags)
            writeInt(lockCount)
            // Booleans are written as 1 or 0; the reader treats any nonzero int as true.
            writeInt(if (isManualEnd) 1 else 0)
            writeInt(if (refundedDueToBadRide) 1 else 0)
            // The enum goes by name, so the reader's valueOf throws IllegalArgumentException if it
            // does not know that name.
            writeString(parkingSnapshotMode.name)
            // Presence flag: a null expiry writes only 0, and the reader, seeing 0, yields null
            // without calling readLong; otherwise 1 is followed by the value.
            if (nextRideDiscountExpiry == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(nextRideDiscountExpiry)
            }
            if (totalRideCount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(totalRideCount)
            }
            // The count goes first so the reader can build a list of exactly that many components
            // with List(size).
            priceComponents.also { writeInt(it.size) }.forEach { it.writeToParcel(this, flags) }
            writeFloat(vat)
            writeString(vatFormatted)
            writeInt(minuteCount)
            writeInt(perMinuteCost)
            writeInt(unlockFee)
            writeString(company)
            writeString(orgnr)
            writeString(currency)
            writeString(paymentMethodBrand)
            writeString(paymentMethodInfo)
            writeString(paymentProfileType.name)
            // Java serialization carries the URLs, and the reader casts back to URL? so that a
            // null link stays null.
            writeSerializable(receiptLink)
            writeSerializable(parkingPhotoUploadUrl)
            if (evaluatedParkingLocation == null) {
                writeInt(0)
            } else {
                writeInt(1)
                evaluatedParkingLocation.writeToParcel(this, flags)
            }
            writeParcelable(ridePrice, flags)
            writeParcelable(credit, flags)
            // totalDiscount may be null here; it is the one parcelable field read back without !!,
            // while a null in any of the other three makes the reader throw.
            writeParcelable(totalDiscount, flags)
            writeParcelable(vatAmount, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<CompletedRideDetails> {
        override fun createFromParcel(parcel: Parcel): CompletedRideDetails {
            with(parcel) {
                // Arguments are positional and must stay in write order; each readString()!!
                // throws NullPointerException if a null string arrives.
                return CompletedRideDetails(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readLong(),
                    readLong(),
                    LatLng.CREATOR.createFromParcel(this),
                    LatLng.CREATOR.createFromParcel(this),
                    readInt(),
                    readInt() != 0,
                    readInt() != 0,
                    EnabledState.valueOf(readString()!!),
                    if (readInt() == 0) null else readLong(),
                    if (readInt() == 0) null else readInt(),
                    List(readInt()) { parcelableCreator<PriceComponent>().createFromParcel(this) },
                    readFloat(),
                    readString()!!,
                    readInt(),
                    readInt(),
                    readInt(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    ProfileType.valueOf(readString()!!),
                    readSerializable() as URL?,
                    readSerializable() as URL?,
                    if (readInt() == 0) null else LatLng.CREATOR.createFromParcel(this),
                    readParcelable(CompletedRideDetails::class.java.classLoader)!!,
                    readParcelable(CompletedRideDetails::class.java.classLoader)!!,
                    readParcelable(CompletedRideDetails::class.java.classLoader),
                    readParcelable(CompletedRideDetails::class.java.classLoader)!!
                )
            }
        }

        /**
         * Creates an empty array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<CompletedRideDetails?> {
            return arrayOfNulls(size)
        }
    }
}
