/*
 * Picks the map style: none, the default, or a custom URI.
 */
package app.map.vehicle

sealed class MapStyle {
    object EmptyMapStyle : MapStyle()
    object DefaultMapStyle : MapStyle()
    data class CustomUriStyle(private val uri: String): MapStyle()
}
