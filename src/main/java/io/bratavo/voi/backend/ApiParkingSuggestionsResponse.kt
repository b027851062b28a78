/*
 * Gson response body listing parking suggestions; each suggestion has a location and, optionally,
 * an id, route, name, zone id and pictures.
 */
package io.bratavo.voi.backend

import androidx.annotation.Keep
import app.backend.apicall.ApiModelBase
import com.google.gson.annotations.SerializedName

@Keep
data class ApiParkingSuggestionsResponse(
    val data: List<ApiParkingSuggestion>,
) : ApiModelBase() {

    /**
     * Every field except location is declared nullable, so callers must handle missing values.
     */
    @Keep
    data class ApiParkingSuggestion(
        @SerializedName("id") val id: String?,
        @SerializedName("location") val location: ApiLatLng,
        @SerializedName("route") val route: ApiRoute?,
        @SerializedName("name") val name: String?,
        @SerializedName("zoneId") val zoneId: String?,
        @SerializedName("pictures") val pictures: List<ApiAreaPicture>?
    )
}
