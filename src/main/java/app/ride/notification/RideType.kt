package app.ride.notification

/**
 * What a ride live-update notification last asked for: nothing yet, starting the reserved ride, or
 * ending the ride in progress.
 */
enum class RideType {
    NONE,
    START_RIDE,
    END_RIDE,
}
