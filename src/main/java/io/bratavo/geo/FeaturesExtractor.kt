package io.bratavo.geo

import app.features.GeoJsonFeature
import com.google.gson.JsonObject
import map.geo.GeoPoint

/**
 * Holds the zone's GeoJSON area features (AreasPuller hands them over) and answers which of them
 * hold a point (GeoFencerKt).
 */
interface FeaturesExtractor {

    /** Replaces the held features; a collection that can't be read goes to [onError]. */
    suspend fun extractFeatures(features: ArrayList<GeoJsonFeature>, onError: (FeaturesExtractorException) -> Unit)

    /**
     * Parses the properties of each held feature whose id is in [ids] as [type] and hands them to
     * [update], which may rewrite the feature's JSON in place and returns whether it did.
     */
    suspend fun <T> updateFeatures(
        ids: Set<String>,
        type: Class<T>,
        update: suspend (String, JsonObject, T) -> Boolean,
        onError: (FeaturesExtractorException) -> Unit
    )

    /** The ids of the held features whose polygon holds [point]. */
    suspend fun extractFeatureAt(point: GeoPoint): Set<String>

    /**
     * FeaturePropertiesWithoutId has no cause. The other cases keep the underlying exception as
     * their cause, and properties are held as strings.
     */
    sealed class FeaturesExtractorException(cause: Throwable?) : Exception(cause) {
        data class InvalidFeaturesCollection(val reason: Exception) : FeaturesExtractorException(reason)
        data class FeaturePropertiesWithoutId(val properties: String) : FeaturesExtractorException(null)
        data class FeaturePropertiesParsingException(val properties: String, val reason: Exception) : FeaturesExtractorException(reason)
    }
}
