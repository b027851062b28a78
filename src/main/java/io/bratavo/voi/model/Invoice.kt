/*
 * Holds one ride invoice as read by Gson, with JSON keys mapped through SerializedName, and
 * derives display strings from it. Every money field is treated as hundredths: each formatter
 * divides by 100, rounds to two decimals and appends the currency code. Timestamps are parsed with
 * Joda DateTime, and a failed parse becomes null. Depending on the caller, that null surfaces as
 * null, an empty string or "-".
 */
package io.bratavo.voi.model

import org.joda.time.DateTime
import org.joda.time.Seconds
import android.content.Context
import androidx.annotation.Keep
import io.bratavo.voi.R
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.pow
import com.google.gson.annotations.SerializedName

@Keep
data class Invoice(
    val id: String,
    @SerializedName("vehicleId")
    val scooterId: String,
    @SerializedName("vehicleShort")
    val name: String,
    @SerializedName("startTime")
    val startTimestamp: String,
    @SerializedName("end")
    val endTimestamp: String,
    @SerializedName("startAddr")
    val from: String,
    @SerializedName("endAddr")
    val to: String,
    val vat: Double,
    val lockCount: Double,
    val manualEnd: Boolean,
    val currency: String,
    val consumer: String,
    val zoneId: String,
    val cost: Double,
    val credit: Double,
    val startLoc: List<Double> = listOf(),
    val endLoc: List<Double> = listOf(),
    val receiptLink: String,
    @SerializedName(value = "company", alternate = ["comapny"])
    val company: String,
    val orgnr: String,
    val paymentMethodBrand: String,
    val paymentMethodInfo: String,
    @SerializedName("startCost")
    val unlockFee: Double,
    /** The cost of 1 minute */
    val perMinuteCost: Double,
    val vatFormatted: String,
    val vatAmount: Double,
) {

    fun startTime() = formatDateTime(startTimestamp)

    /**
     * Pattern "yyyy-MM-dd HH:mm" in English locale; returns null when the timestamp does not
     * parse.
     */
    private fun formatDateTime(startTimestamp: String?): String? {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH)
        return getDateTimeFromDateString(startTimestamp)?.toDate()
            ?.let { dateFormat.format(it) }
    }

    fun endTime() = formatDateTime(endTimestamp)

    val formattedPrice get() = getFormattedCurrencyString(cost) + " " + currency

    /**
     * The "- " prefix appears only for positive credit; zero gives no sign, and negative credit
     * shows only the minus from formatting.
     */
    val formattedCredit
        get() = getInvertedSign(credit) +
            " " +
            getFormattedCurrencyString(credit) + " " +
            currency

    /**
     * Credit is subtracted before rounding, e.g. cost 2500 and credit 500 give "20.00" plus the
     * currency.
     */
    val formattedTotal get() = getFormattedCurrencyString(cost - credit) + " " + currency

    val subTotal get() = getFormattedCurrencyString(cost - vatAmount) + " " + currency

    fun getVatAmount_2() = getFormattedCurrencyString(vatAmount) + " " + currency

    val formattedUnlockFee get() = getFormattedCurrencyString(unlockFee) + " " + currency

    val formattedPerMinuteCost
        get() = getFormattedCurrencyString(perMinuteCost) + " " + currency

    /**
     * Exactly 1 picks the singular string; an unknown ride time shows "-".
     */
    fun getFormattedRideTime(context: Context) = rideTimeInMinutes()?.let {
        val stringId =
            if (it == 1) R.string.minute
            else R.string.minutes
        context.getString(stringId, it.toString())
    } ?: "-"

    private fun rideTimeInMinutes(): Int? {
        val start = getStartDateTime()
        val end = getEndDateTime()
        if (start == null || end == null) return null
        val timeDiffInSec = Seconds.secondsBetween(start, end).seconds
        // try to calculate rounded minutes: e.g. 161 sec -> 3 min
        val timeDiffInMin = timeDiffInSec / 60.0
        // Partial minutes round up: 161 s is 2.68 min, which becomes 3, while 120 s stays 2.
        return Math.ceil(timeDiffInMin).toInt()
    }

    private fun getFormattedCurrencyString(amount: Double) =
        "%.2f".format(roundAmount(amount))

    /**
     * Converts hundredths to whole units rounded to two places, e.g. 1234.5 becomes 12.345, then
     * 1234.5 scaled, rounded to 1235, giving 12.35.
     */
    private fun roundAmount(amount: Double): Double {
        val value = amount / 100

        // Evaluates to 100.0, the factor for two decimal places.
        val scale: Double = 10.0.pow(2.0).toInt().toDouble()
        return Math.round(value * scale) / scale
    }

    /**
     * The trim drops the joining space when either part is empty.
     */
    val paymentMethod get() = "$paymentMethodBrand $paymentMethodInfo".trim()

    val startDate
        get() =
            getDateTimeFromDateString(startTimestamp)?.toDate()
                ?.let { SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(it) } ?: ""

    fun totalCost() = roundAmount(cost - credit)

    fun getStartDateTime() =
        getDateTimeFromDateString(startTimestamp)

    fun getEndDateTime() =
        getDateTimeFromDateString(endTimestamp)

    /**
     * Any exception from parsing is printed and mapped to null, so callers must handle a missing
     * DateTime.
     */
    private fun getDateTimeFromDateString(dateString: String?) = try {
        DateTime.parse(dateString)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    private fun getInvertedSign(value: Double) = if (value > 0) "- " else ""
}
