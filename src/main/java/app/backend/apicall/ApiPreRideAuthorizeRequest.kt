/*
 * Gson request body for pre-ride authorization. The Adyen return URL and device data may be null,
 * while zone, price promise and rental context are required.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiPreRideAuthorizeRequest(
    @SerializedName("adyen_return_url")
    val adyenRedirectUrl: String?,
    @SerializedName("zone_id")
    val zoneId: String,
    @SerializedName("price_promise")
    val pricePromiseToken: String,
    @SerializedName("rental_context")
    val rentalContext: RentalContext,
    @SerializedName("device_data")
    val deviceData: String?,
)
