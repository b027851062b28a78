/*
 * Gson wrapper that nests an ApiLocation under "location".
 */
package app.backend.apicall

import com.google.gson.annotations.SerializedName

data class ApiWrappedLocation(
    @SerializedName("location") val location: ApiLocation,
)
