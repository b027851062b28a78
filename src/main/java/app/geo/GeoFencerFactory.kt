/*
 * Builds a ThrottledPolygonChecker from a coroutine scope the caller supplies.
 */
package app.geo

import kotlinx.coroutines.CoroutineScope

interface GeoFencerFactory {
    fun createGeoFencer(scope: CoroutineScope): ThrottledPolygonChecker
}
