package app.geo

/**
 * One check of which areas hold [latLng]. AreaStatusProviderImpl compares [layers] and [filter] by
 * identity to decide whether a new request is needed.
 */
class ZoneCheckRequest(
    val latLng: LatLng,
    val layers: Map<ZoneType, List<Area>>,
    val filter: AreaFilter,
)

/** The answer to [request]: the areas, by type, that hold the point. */
data class ZoneCheckResponse(
    val request: ZoneCheckRequest,
    val areas: Map<ZoneType, List<Area>>,
)
