package io.bratavo.geo

import app.compose.layout.FeatureCallback
import app.dispatch4.CaseLambda
import app.geo.OccupancyMerger
import map.geo.GeoPoint
import app.result.Result2

interface FeaturesExtractor {

    suspend fun extractFeatures(features: ArrayList<Feature>, onEachFeature: FeatureCallback): Result2<Unit>
    suspend fun <T : Feature> extractFeaturesByType(
        barCodes: Set<String>,
        typeToken: Class<T>,
        mergeBarCodes: OccupancyMerger,
        onEachFeature: CaseLambda
    ): Result2<Unit>

    suspend fun extractFeatureAt(point: GeoPoint): Result2<Feature>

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
