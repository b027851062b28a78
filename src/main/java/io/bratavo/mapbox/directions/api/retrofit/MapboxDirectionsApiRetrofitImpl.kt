/*
 * Computes walking or cycling routes between two points by calling the Mapbox directions endpoint
 * through Retrofit. The constructor builds the API once, with Gson conversion and a call adapter
 * that returns Result2 and reports through the given logger. calculate sends the request on the
 * injected coroutine context. It turns call failures into OtherApiException and maps the reply's
 * status code to either success or a DirectionsException. On success it converts each route
 * geometry into a polyline route.
 */
package io.bratavo.mapbox.directions.api.retrofit

import io.bratavo.mapbox.MapboxEndpoint
import app.resources.ResourceProvider
import app.result.Result2
import app.result.flatMap
import app.result.map
import app.result.mapError
import app.route.Route
import app.route.RouteCalculator
import app.route.RoutingProfile
import retrofit2.converter.gson.GsonConverterFactory
import com.fullstory.FS
import com.google.gson.Gson
import apicall.ApiCallLogger
import apicall.LoggingParams
import apicall.ResultCallAdapterFactory
import io.bratavo.directions.DirectionsException
import kotlin.coroutines.CoroutineContext
import map.geo.GeoPoint
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class MapboxDirectionsApiRetrofitImpl(
    logger: ApiCallLogger,
    private val context: CoroutineContext,
    private val resources: ResourceProvider
) : RouteCalculator {
    private val api: MapboxDirectionsApi
    private val loggingParams: LoggingParams

    init {
        // The appended path ends with a slash, so the relative profile and coordinates path lands
        // under directions/v5/mapbox/.
        api = Retrofit.Builder()
            .baseUrl(MapboxEndpoint.baseUrl() + "directions/v5/mapbox/")
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .client(OkHttpClient.Builder().also { FS.okhttp_addInterceptors(it) }.build())
            .addCallAdapterFactory(
                ResultCallAdapterFactory(
                    logger = logger,
                    callback = null
                )
            )
            .build()
            .create(MapboxDirectionsApi::class.java)
        // One LoggingParams instance is shared by every call and names the attempt, success and
        // failure events the logger records.
        loggingParams = LoggingParams(
            sender = "MapboxDirectionsApiRetrofitImpl",
            apiCallAttemptEvent = "MAPBOX_DIRECTIONS_API_ATTEMPT",
            apiCallSuccessEvent = "MAPBOX_DIRECTIONS__API_SUCCESS",
            apiCallFailureEvent = "MAPBOX_DIRECTIONS_API_FAILURE"
        )
    }

    override suspend fun calculate(
        origin: GeoPoint,
        destination: GeoPoint,
        travelMode: RoutingProfile
    ): Result2<ArrayList<Route>> {
        // The non-suspending API call runs on the injected context, and the result mapping below
        // runs in the caller's context.
        val response = withContext(context) {
            // Mapbox expects longitude before latitude, with points joined by ';'. For example,
            // origin lat 52.1, lon 21.0 and destination lat 52.2, lon 21.1 give
            // "21.0,52.1;21.1,52.2".
            val coordinates = "${origin.longitude},${origin.latitude};${destination.longitude},${destination.latitude}"
            // This when has no else branch, so a new RoutingProfile value stops compilation until
            // it is mapped here.
            val profile = when (travelMode) {
                RoutingProfile.WALKING -> "walking"
                RoutingProfile.CYCLING -> "cycling"
            }
            // The access token is read from resources on every call.
            api.getDirections(profile, coordinates, resources.getFormattedString(R.string.mapbox_access_token), loggingParams)
        }
        // Only "Ok" yields routes, and an "Ok" reply without routes yields an empty list.
        // "NoRoute" and "NoSegment" map to their objects. Any other code, such as "InvalidInput",
        // becomes NotSupportedCode carrying that text.
        return response
            .mapError { DirectionsException.OtherApiException(it) }
            .flatMap { directionsResponse ->
                when (val code = directionsResponse.code) {
                    "NoRoute" -> Result2.failure(DirectionsException.NoRoute)
                    "Ok" -> Result2.success(directionsResponse)
                    "NoSegment" -> Result2.failure(DirectionsException.NoSegment)
                    else -> Result2.failure(DirectionsException.NotSupportedCode(code))
                }
            }
            .map { it.toRoutes() }
    }
}
