/*
 * Holds a user profile parsed by Moshi. The wire name "profile" maps to imageUrl. Only id and
 * email must be non-null, and hadSuccessfulRide falls back to false.
 */
package io.bratavo.voi.backend

import app.backend.apicall.ApiModelBase
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ApiProfile constructor(
    @Json(name = "id") val id: String,
    @Json(name = "country") val country: String?,
    @Json(name = "name") val name: String?,
    @Json(name = "profile") val imageUrl: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "email") val email: String,
    @Json(name = "hasAtleastOnePaidRide") val hadSuccessfulRide: Boolean = false
) : ApiModelBase()
