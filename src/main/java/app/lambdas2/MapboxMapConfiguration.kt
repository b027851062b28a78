/*
 * Bundles the screen actions, the area repository and the merged route feature source into one
 * immutable value.
 */
package app.lambdas2

import app.features.GeoFeatureRepository
import app.features.MergedFeatureSource
import app.ride.map.MapScreenActions

internal data class MapboxMapConfiguration(
    val configuration: MapScreenActions,
    val areasProvider: GeoFeatureRepository,
    val routesProvider: MergedFeatureSource,
)
