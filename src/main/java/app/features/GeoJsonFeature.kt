package app.features

/** One GeoJSON Feature of a zone's areas, as cached: its id and its JSON text. */
data class GeoJsonFeature(val id: String, val geoJson: String)
