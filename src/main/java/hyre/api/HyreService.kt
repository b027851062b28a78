package hyre.api

import app.result.Result2
import app.validation.f_2
import app.validation.t_2
import app.validation.x_2
import apicall.LoggingParams
import io.bratavo.voi.hyre.api.ApiHyreCommunitiesResponse
import io.bratavo.voi.hyre.api.ApiHyreVehiclesResponse

interface HyreService {

    /**
     * Both time bounds are strings built by the implementation, point is "longitude,latitude", and
     * dist is the radius.
     */
    @f_2("integrations/voi/community_vehicle_stations/")
    fun getCommunityVehicleStations(
            @t_2("available_from") availableFrom: String,
            @t_2("available_to") availableTo: String,
            @t_2("point") filterCoordinates: String,
            @t_2("dist") filterRadius: Int,
            @x_2 loggingParams: LoggingParams?
    ): Result2<ApiHyreVehiclesResponse>

    /**
     * Takes no filters; loggingParams may be null.
     */
    @f_2("integrations/voi/communities/")
    fun getCommunities(@x_2 loggingParams: LoggingParams?): Result2<ApiHyreCommunitiesResponse>
}
