/*
 * Fetches forward-geocoding suggestions from the Mapbox places endpoint and turns them into
 * DestinationSuggestion.Suggestion2 values. The init block builds one Retrofit service, and
 * getSuggestions reuses it on every call. Each call formats the query parameters, runs the request
 * on the injected coroutine context, and maps each returned feature into a suggestion. HTTP and
 * parsing failures stay inside Result2 as OtherApiException, while an empty type set throws
 * instead.
 */
package io.bratavo.mapbox.geocoding.api.retrofit

import io.bratavo.mapbox.MapboxEndpoint
import destination.DestinationSuggestion
import app.resources.ResourceProvider
import app.result.Result2
import app.result.map
import app.result.mapError
import apicall.ApiCallLogger
import apicall.LoggingParams
import apicall.ResultCallAdapterFactory
import com.fullstory.FS
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import io.bratavo.geocoding.GeocodingException
import map.geo.GeoPoint
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Tag

class MapboxGeocodingApiRetrofitImpl(
    logger: ApiCallLogger,
    private val coroutineContext: CoroutineContext,
    private val stringProvider: ResourceProvider
) : DestinationSuggestion {

    private val service: ForwardGeocodingService

    private val loggingParams =
        LoggingParams(
            sender = "MapboxGeocodingApiRetrofitImpl",
            apiCallAttemptEvent = "MAPBOX_GEOCODING_API_ATTEMPT",
            apiCallSuccessEvent = "MAPBOX_GEOCODING_API_SUCCESS",
            apiCallFailureEvent = "MAPBOX_GEOCODING_API_FAILURE"
        )

    init {
        val gson = Gson()
        val okHttpBuilder = OkHttpClient.Builder()
        FS.okhttp_addInterceptors(okHttpBuilder)

        // Because of this adapter factory, search can return Result2 directly instead of a
        // Retrofit Call.
        val resultCallFactory = ResultCallAdapterFactory(logger, null)
        service = Retrofit.Builder()
            .baseUrl(MapboxEndpoint.baseUrl() + "geocoding/v5/mapbox.places/")
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(okHttpBuilder.build())
            .addCallAdapterFactory(resultCallFactory)
            .build()
            .create(ForwardGeocodingService::class.java)
    }

    override suspend fun getSuggestions(
        searchText: String,
        coordinates: GeoPoint?,
        language: String,
        types: Set<DestinationSuggestion.Type>,
        limit: Int
    ): Result2<List<DestinationSuggestion.Suggestion2>> {

        // Mapbox expects longitude first. Locale.US keeps a dot as the decimal mark, so 13.4/52.52
        // becomes "13.400000,52.520000" and the comma stays the only separator.
        val proximity = coordinates?.let {
            "${"%.6f".format(Locale.US, it.longitude)},${"%.6f".format(Locale.US, it.latitude)}"
        }

        val responseResult = withContext(coroutineContext) {
            // A set {a, b} becomes "a,b". An empty set throws NoTypesProvidedException out of
            // withContext rather than producing a Result2 error.
            val typesString = types
                .takeUnless { it.isEmpty() }
                ?.joinToString(",") { it.value }
                ?: throw GeocodingException.NoTypesProvidedException

            // Clamps the limit to the range 1 to 10, so 0 becomes 1 and 25 becomes 10.
            val limitParam = limit.coerceIn(1, 10)
            service.search(
                searchText = searchText,
                accessToken = stringProvider.getFormattedString(R.string.api_key_mapbox_geocoding),
                bbox = null,
                language = language,
                proximity = proximity,
                types = typesString,
                limit = limitParam,
                loggingParams = loggingParams
            )
        }

        // Any failure is wrapped as OtherApiException. On success, each feature becomes one
        // suggestion in the order the response gives them.
        return responseResult
            .mapError { GeocodingException.OtherApiException(it) }
            .map { response ->
                response.features.map {
                    // Mapbox returns center as [longitude, latitude]
                    val point = GeoPoint(
                        latitude = it.center[1],
                        longitude = it.center[0],
                    )
                    // When context is null, all four fields below are null. Otherwise the first
                    // entry whose id contains the keyword supplies the text.
                    val context = it.context
                    val region = context?.find { it.id.contains("region") }?.text
                    val place = context?.find { it.id.contains("place") }?.text
                    val country = context?.find { it.id.contains("country") }?.text
                    val postcode = context?.find { it.id.contains("postcode") }?.text
                    DestinationSuggestion.Suggestion2(
                        coordinates = point,
                        text = it.text,
                        formattedAddress = it.placeName,
                        address = it.address,
                        region = region,
                        place = place,
                        country = country,
                        postcode = postcode
                    )
                }
            }
    }

    interface ForwardGeocodingService {
        /**
         * The search text is a path segment, so the request URL is the base URL plus
         * "<text>.json". Retrofit leaves out null query values such as bbox.
         */
        @GET("{search_text}.json")
        fun search(
            @Path(value = "search_text") searchText: String,
            @Query("access_token") accessToken: String,
            @Query(value = "bbox", encoded = true) bbox: String?,
            @Query(value = "proximity", encoded = true) proximity: String?,
            @Query("language") language: String,
            @Query("types") types: String,
            @Query("limit") limit: Int,
            @Tag loggingParams: LoggingParams?,
        ): Result2<ApiForwardGeocodingResponse>
    }

    data class ApiForwardGeocodingResponse(
        @SerializedName("features") val features: List<GeocodingFeature>
    )

    /**
     * Only address and context are nullable here. The other fields are declared non-null in
     * Kotlin.
     */
    data class GeocodingFeature(
        @SerializedName("text") val text: String,
        @SerializedName("address") val address: String?,
        @SerializedName("place_name") val placeName: String,
        @SerializedName("center") val center: List<Double>,
        @SerializedName("context") val context: List<GeocodingContext>?
    )

    /**
     * The id is matched by substring in getSuggestions, and text is the value copied into the
     * suggestion.
     */
    data class GeocodingContext(
        @SerializedName("id") val id: String,
        @SerializedName("text") val text: String
    )

}
