package destination

import app.result.Result2
import map.geo.GeoPoint

/**
 * Forward geocoding: the places whose name matches a search text (MapboxGeocodingApiRetrofitImpl).
 */
interface DestinationSuggestion {

    /**
     * Up to [limit] places matching [searchText], of the given [types], named in [language];
     * those near [coordinates] first when they are given.
     */
    suspend fun getSuggestions(
        searchText: String,
        coordinates: GeoPoint?,
        language: String,
        types: Set<Type>,
        limit: Int,
    ): Result2<List<Suggestion2>>

    /** The kinds of place a search may return, as the geocoding service names them ([value]). */
    enum class Type(val value: String) {
        ADDRESS("address"),
        POI("poi"),
        POSTCODE("postcode"),
        COUNTRY("country"),
        REGION("region"),
        DISTRICT("district"),
        PLACE("place"),
    }

    /** One place found: where it is, its name and full address, and the areas it lies in. */
    data class Suggestion2(
        val coordinates: GeoPoint,
        val text: String,
        val formattedAddress: String,
        val address: String?,
        val region: String?,
        val place: String?,
        val country: String?,
        val postcode: String?,
    )
}
