/*
 * Retrofit declaration of the directions GET call, returning its reply wrapped in Result2.
 */
package io.bratavo.mapbox.directions.api.retrofit

import app.result.Result2
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag
import apicall.LoggingParams

internal interface MapboxDirectionsApi {

    /**
     * Profile and coordinates fill the relative path, and the tag attaches logging params to the
     * request.
     */
    @GET("{profile}/{coordinates}")
    fun getDirections(
        @Path("profile") profile: String,
        @Path("coordinates") coordinates: String,
        @Query("access_token") accessToken: String,
        @Tag loggingParams: LoggingParams
    ): Result2<ApiDirectionsResponse>
}
