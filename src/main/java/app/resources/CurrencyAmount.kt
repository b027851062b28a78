/*
 * Holds an amount in cents together with a currency code, and lets it pass through an Android
 * Parcel as an int followed by a string.
 */
package app.resources

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

data class CurrencyAmount(val centsAmount: Int, val currencyCode: String) : Parcelable {

    override fun describeContents(): Int {
        return 0;
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(centsAmount)
        parcel.writeString(currencyCode)
    }

    class CurrencyAmountCreator : Parcelable.Creator<CurrencyAmount> {
        override fun createFromParcel(parcel: Parcel): CurrencyAmount {
            // Reads must follow the write order: the int first, then the string. The `!!` relies
            // on writeToParcel always writing the non-null currencyCode.
            return CurrencyAmount(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CurrencyAmount?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CurrencyAmount> = CurrencyAmountCreator()
    }

}
