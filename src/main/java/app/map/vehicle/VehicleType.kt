package app.map.vehicle

/**
 * The kind of vehicle a map marker or layer shows: the app's own scooters and bikes, or the car-rental
 * partner's cars.
 */
enum class VehicleType {
    SCOOTER,
    BIKE,
    HYRE,
}
