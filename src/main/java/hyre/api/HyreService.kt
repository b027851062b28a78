/*
 * Declares the Retrofit endpoints, relative to the base URL chosen in HyreApiRetrofitImpl, for the
 * partner's communities and vehicle stations; callers pass null for the logging tag.
 */
package hyre.api

import app.result.Result2
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Tag
import apicall.LoggingParams
import io.bratavo.voi.hyre.api.ApiHyreCommunitiesResponse
import io.bratavo.voi.hyre.api.ApiHyreVehiclesResponse

interface HyreService {

    /**
     * availableFrom and availableTo take ISO-8601 instants; point is "longitude,latitude" and dist
     * is the radius.
     */
    @GET("integrations/voi/community_vehicle_stations/")
    fun getCommunityVehicleStations(
            @Query("available_from") availableFrom: String,
            @Query("available_to") availableTo: String,
            @Query("point") filterCoordinates: String,
            @Query("dist") filterRadius: Int,
            @Tag loggingParams: LoggingParams?
    ): Result2<ApiHyreVehiclesResponse>

    @GET("integrations/voi/communities/")
    fun getCommunities(@Tag loggingParams: LoggingParams?): Result2<ApiHyreCommunitiesResponse>
}
