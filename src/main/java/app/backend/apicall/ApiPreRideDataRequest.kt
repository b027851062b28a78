/*
 * Gson request body for pre-ride data, where the Adyen return URL, device data and group-ride flag
 * are all optional.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiPreRideDataRequest(
    @SerializedName("adyen_return_url")
    val adyenRedirectUrl: String?,
    @SerializedName("zone_id")
    val zoneId: String,
    @SerializedName("price_promise")
    val pricePromiseToken: String,
    @SerializedName("device_data")
    val deviceData: String?,
    @SerializedName("is_group_ride")
    val isDalriTec: Boolean?,
) {
    /**
     * Only zone and price promise are required here; the return URL, device data and group-ride
     * flag are set to null.
     */
    constructor(zoneId: String, pricePromiseToken: String) : this(null, zoneId, pricePromiseToken, null, null)
}
