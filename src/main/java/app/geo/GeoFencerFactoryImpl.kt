/*
 * Builds a ThrottledPolygonChecker for each coroutine scope it is given, all sharing one features
 * extractor.
 */
package app.geo

import io.bratavo.geo.FeaturesExtractor
import kotlinx.coroutines.CoroutineScope

class GeoFencerFactoryImpl(private val extractor: FeaturesExtractor) : GeoFencerFactory {
    override fun createGeoFencer(scope: CoroutineScope): ThrottledPolygonChecker =
        ThrottledPolygonChecker(scope, extractor)
}
