/*
 * Holds the details of one ride as read from a JSON object, with each Kotlin property filled from
 * the key named in its SerializedName annotation. Several properties carry names that differ from
 * their keys, such as startTimestamp from startTime, unlockFee from startCost and
 * nextRideDiscountExpiry from unlockDiscountExpireAtSec. The class only holds data and does no
 * parsing or arithmetic of its own.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming this class, so Gson's reflection can still
 * match its fields to the JSON keys. Times stay as strings and amounts as plain integers, with no
 * conversion. The company property is filled from either the company or the comapny key.
 */
@Keep
data class ApiRideDetails(
    @SerializedName("id") val id: String,
    @SerializedName("vehicleId") val vehicleId: String,
    @SerializedName("vehicleShort") val vehicleShort: String,
    @SerializedName("startTime") val startTimestamp: String,
    @SerializedName("end") val endTimestamp: String,
    @SerializedName("startLoc") val startLoc: List<Double> = emptyList(),
    @SerializedName("endLoc") val endLoc: List<Double> = emptyList(),
    @SerializedName("zoneId") val zoneId: String,
    @SerializedName("evaluatedParkingLocation") val evaluatedParkingLocation: List<Double>?,
    @SerializedName("lockCount") val lockCount: Int,
    @SerializedName("manualEnd") val isManualEnd: Boolean,
    @SerializedName("refundedDueToBadRide") val refundedDueToBadRide: Boolean,
    @SerializedName("parkingSnapshotMode") val parkingSnapshotMode: String?,
    @SerializedName("unlockDiscountExpireAtSec") val nextRideDiscountExpiry: Long?,
    @SerializedName("pricePromise") val pricePromiseToken: String?,
    @SerializedName("vat") val vat: Float,
    @SerializedName("vatFormatted") val vatFormatted: String,
    @SerializedName("minuteCount") val minuteCount: Int,
    @SerializedName("perMinuteCost") val perMinuteCost: Int,
    @SerializedName("startCost") val unlockFee: Int,
    @SerializedName(value = "company", alternate = ["comapny"]) val company: String,
    @SerializedName("orgnr") val orgnr: String,
    @SerializedName("currency") val currency: String,
    @SerializedName("paymentMethodBrand") val paymentMethodBrand: String,
    @SerializedName("paymentMethodInfo") val paymentMethodInfo: String,
    @SerializedName("paymentProfileType") val paymentProfileType: String?,
    @SerializedName("receiptLink") val receiptLink: String,
    @SerializedName("photoUploadURL") val parkingPhotoUploadUrl: String?,
    @SerializedName("cost") val cost: Int,
    @SerializedName("credit") val credit: Int,
    @SerializedName("vatAmount") val vatAmount: Int,
    @SerializedName("discount") val discount: Int?,
    @SerializedName("totalRideCount") val totalRideCount: Int?,
)
