package parking

/**
 * The configuration of a parking photo assessment: whether the zone asks for the photo (a missing
 * source counts as OPTIONAL where it is read).
 */
data class ResolvedFeature(
    val source: ParkingPhotoSource? = null,
)
