/*
 * Holds one active rental as the backend returns it, filled in by Gson from the JSON keys named on
 * each backing field; the group id, expiry, price promise and extra may be absent and then arrive
 * as null.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiActiveRental(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("vehicle") val vehicle: ActiveRentalVehicle,
    @field:SerializedName("status") val status: String,
    @field:SerializedName("ride_type") val rideType: String,
    @field:SerializedName("group_id") val groupId: String?,
    @field:SerializedName("expires_at") val expiresAt: String?,
    @field:SerializedName("price_promise") val pricePromise: String?,
    @field:SerializedName("started_at") val startedAt: String,
    @field:SerializedName("extra") val extra: ApiActiveRentalExtra?
)
