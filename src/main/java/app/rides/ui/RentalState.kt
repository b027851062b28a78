package app.rides.ui

/**
 * Where one rental of the rider stands: reserved and not yet started, riding, paused, or a status
 * the app does not know.
 */
enum class RentalState {
    RESERVED,
    ACTIVE,
    PAUSED,
    UNKNOWN,
}
