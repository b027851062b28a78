/*
 * Gson-mapped directions reply: a status code and routes carrying only encoded geometry.
 */
package io.bratavo.mapbox.directions.api.retrofit

import androidx.annotation.Keep

@Keep
internal data class ApiDirectionsResponse(
    val code: String,
    val routes: List<ApiRoute>
) {
    @Keep
    data class ApiRoute(
        val geometry: String
    )
}
