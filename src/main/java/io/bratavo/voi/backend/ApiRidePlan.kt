/*
 * Holds one ride plan as Gson reads it from backend JSON, with each @SerializedName annotation
 * binding a JSON key to a Kotlin property. Several properties are named differently from their
 * keys, for example "price" fills priceUserPay, "recurrent" fills isSubscription and
 * "canCancelImmediately" fills isFullyRefundable. The plan carries a productType string plus four
 * nullable parameter objects, and nothing here ties a type value to which of them is present.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiRidePlan(
    // ------------- basic params
    @SerializedName("id")
    val id: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("price")
    val priceUserPay: Int,
    @SerializedName("currency") val
    currency: String,
    // ------------- state-related
    @SerializedName("applied")
    val isApplied: Boolean,
    @SerializedName("active")
    val isActive: Boolean,
    @SerializedName("expireAt")
    val expireAt: Long,
    @SerializedName("recurrent")
    val isSubscription: Boolean,
    @SerializedName("minutesIncluded")
    val freeMinutes: Int,
    @SerializedName("minutesLeft")
    val minutesLeft: Int,
    @SerializedName("cancelled")
    val isCancelled: Boolean,
    //---------------- details
    @SerializedName("zoneId")
    val zoneId: String,
    @SerializedName("canCancelImmediately")
    val isFullyRefundable: Boolean,
    @SerializedName("discountAmount")
    val discountAmount: Int,
    @SerializedName("discountedBillingCyclesCount")
    val discountPeriod: Int,
    @SerializedName("selected")
    val isDefaultChoice: Boolean,
    @SerializedName("fullPeriod")
    val fullPeriod: Int,
    @SerializedName("periodUnit")
    val periodUnit: String,
    @SerializedName("regionKey")
    val regionKey: String,
    @SerializedName("regionName")
    val regionName: String,
    @SerializedName("tags")
    val tags: List<String>,

    @SerializedName("productType")
    val productType: String,
    @SerializedName("freeUnlockPassParams")
    val freeUnlockPassParams: FreeUnlockPassParams?,
    @SerializedName("periodPassParams")
    val periodPassParams: PeriodPassParams?,
    @SerializedName("rideCostPassParams")
    val rideCostPassParams: RideCostPassParams?,
    @SerializedName("discountPassParams")
    val discountPassParams: DiscountPassParams?,
) {
    // Its "minutesIncluded" key is read from the nested "freeUnlockPassParams" object, so it is
    // filled separately from the top-level freeMinutes property.
    data class FreeUnlockPassParams(
        @SerializedName("minutesIncluded")
        val minutesIncluded: Int,
    ) {
        /**
         * Prints a label that differs from the class name, but lists the same single field the
         * generated toString would.
         */
        override fun toString(): String =
            "ApiFreeUnlockPassParamsResponse(minutesIncluded=$minutesIncluded)"
    }

    data class PeriodPassParams(
        @SerializedName("minutesPerDay")
        val minutesPerDay: Int,
        @SerializedName("ridesPerDay")
        val ridesPerDay: Int,
        @SerializedName("minutesPerRide")
        val minutesPerRide: Int,
    ) {
        /**
         * Lists all three fields in declaration order under its own label.
         */
        override fun toString(): String =
            "ApiPeriodPassParamsResponse(minutesPerDay=$minutesPerDay, ridesPerDay=$ridesPerDay, minutesPerRide=$minutesPerRide)"
    }

    // This currency comes from the nested "rideCostPassParams" object and is stored apart from the
    // plan's top-level currency.
    data class RideCostPassParams(
        @SerializedName("rideCost")
        val rideCost: Int,
        @SerializedName("currency")
        val currency: String,
        @SerializedName("maxRideDuration")
        val maxRideDuration: Int,
    ) {
        override fun toString(): String =
            "ApiRideCostPassParamsResponse(rideCost=$rideCost, currency=$currency, maxRideDuration=$maxRideDuration)"
    }

    data class DiscountPassParams(
        @SerializedName("minuteFeeDiscount")
        val minuteFeeDiscount: Int,
    ) {
        /**
         * Labels the output with its own name instead of the class name.
         */
        override fun toString(): String =
            "ApiDiscountPassParamsResponse(minuteFeeDiscount=$minuteFeeDiscount)"
    }

}
