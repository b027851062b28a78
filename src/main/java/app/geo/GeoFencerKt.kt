/*
 * Finds the areas that contain a point. Each lookup narrows the map by an AreaFilter, asks the
 * extractor for the feature ids at the point, and keeps the areas whose id is among them.
 * filterContainingPoint returns the matches still grouped by type, with empty groups dropped.
 * getAreaUnderPoint returns the first match in the map's iteration order. firstByPriority picks an
 * area from priority types in the comparator's order.
 */
package app.geo

import io.bratavo.geo.FeaturesExtractor
import map.geo.GeoPoint

internal suspend fun filterContainingPoint(
    areas: Map<ZoneType, List<Area>>,
    extractor: FeaturesExtractor,
    point: GeoPoint,
    filter: AreaFilter
): Map<ZoneType, List<Area>> {
    val startTimestamp = System.currentTimeMillis()

    val filtered = areas.filterByAreaFilter(filter)

    val containingFeatures = extractor.extractFeatureAt(point)

    // keep only the areas whose feature contains the point
    val containingAreas = filtered.mapValues { (_, typeAreas) ->
        typeAreas.filter { containingFeatures.contains(it.id) }
    }
        // skip empty groups
        .filterValues { it.isNotEmpty() }

    val completionTimestamp = System.currentTimeMillis()
    return containingAreas
}

internal suspend fun getAreaUnderPoint(
    areas: Map<ZoneType, List<Area>>,
    extractor: FeaturesExtractor,
    point: GeoPoint,
    filter: AreaFilter
): Area? {
    val filtered = areas.filterByAreaFilter(filter)

    val containingFeatures = extractor.extractFeatureAt(point)

    return filtered.values.asSequence().flatten().filter {
        containingFeatures.contains(it.id)
    }.firstOrNull()
}

fun Map<ZoneType, List<Area>>.firstByPriority(): Area? {
    // Example: with SLOW and UNKNOWN keys, UNKNOWN is dropped and the first SLOW area comes back.
    // Empty lists add nothing to flatten.
    return this
        .filter { priorityTypes.contains(it.key) }
        .toSortedMap(ZoneType.defaultComparator)
        .values.flatten()
        .firstOrNull()
}

/**
 * KNOWN drops only UNKNOWN, while INCENTIVIZED and SLOW_ZONE each keep a single type.
 */
private fun Map<ZoneType, List<Area>>.filterByAreaFilter(filter: AreaFilter): Map<ZoneType, List<Area>> {
    return when (filter) {
        AreaFilter.NO_FILTER -> this
        AreaFilter.KNOWN -> filterKeys { it != ZoneType.UNKNOWN }
        AreaFilter.INCENTIVIZED -> filterKeys { it == ZoneType.GREAT_PARKING_SPOT }
        AreaFilter.SLOW_ZONE -> filterKeys { it == ZoneType.SLOW }
    }
}

val priorityTypes = setOf(
    ZoneType.NO_PARKING,
    ZoneType.NO_RIDING,
    ZoneType.GREAT_PARKING_SPOT,
    ZoneType.GREAT_PARKING_SPOT_OVERCROWDED,
    ZoneType.SLOW,
    ZoneType.PARKING_SPOT,
    ZoneType.PARKING_SPOT_OVERCROWDED,
    ZoneType.SOFT_MPZ,
    ZoneType.FREE_FLOATING
)
