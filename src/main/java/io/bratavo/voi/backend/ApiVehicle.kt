/*
 * Describes one vehicle as received in JSON, with several keys renamed, such as category to type
 * and zone to zoneId.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName
import app.backend.apicall.ApiModelBase as BaseApiModel

/**
 * Only hasCableLock and helmetStatus are nullable, so only those two may be null or absent;
 * updatedTimestamp stays an unparsed string.
 */
@Keep data class ApiVehicle(
    val id: String,
    val name: String,
    @JsonName("short") val shortName: String,
    @JsonName("category") val type: String,
    @JsonName("zone") val zoneId: String,
    val status: String,
    // coordinates of the vehicle
    val location: List<Double>,
    @JsonName("updated") val updatedTimestamp: String,
    @JsonName("hasCableLock") val hasCableLock: Boolean?,
    val locked: Boolean,
    val battery: Int,
    @JsonName("helmet_status") val helmetStatus: String?,
) : BaseApiModel()
