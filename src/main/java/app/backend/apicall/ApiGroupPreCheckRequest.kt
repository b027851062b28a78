/*
 * Gson request body that sends a location and an input-source name under the keys location and
 * source.
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiGroupPreCheckRequest(
    @SerializedName("location")
    private val location: ApiLocation,
    @SerializedName("source")
    private val inputSource: String,
)
