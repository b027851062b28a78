package suggestions

import map.geo.GeoPoint

/** A result of the destination search. */
sealed class SearchSuggestion {
    /** A place the rider can get directions to. */
    data class DestinationSearchSuggestion(
        val name: String,
        val location: GeoPoint,
    ) : SearchSuggestion()
}
