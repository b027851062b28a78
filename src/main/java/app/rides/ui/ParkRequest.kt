package app.rides.ui

/**
 * How the rider asks to park (end) a rental: a plain request, or one confirming the soft parking
 * mandate or the parking restrictions the backend answered with.
 */
enum class ParkRequest {
    NONE,
    SOFT_PARKING_MANDATE,
    PARKING_RESTRICTIONS,
}
