package parking

/**
 * How a VPS (visual positioning) assessment takes part in ending a ride: as the primary check, as an
 * additional one, or as the fallback when GPS alone can't place the vehicle.
 */
enum class GameLifecycleObserver {
    PRIMARY,
    ADDITIONAL,
    GPS_FALLBACK,
}
