package vehicles

/**
 * The kind of vehicle the backend reports: the app's own scooters and e-bikes, the car-rental partner's
 * cars (HYRE), and UNSUPPORTED for a type string the app does not know.
 */
enum class VehicleType {
    SCOOTER,
    EBIKE,
    HYRE,
    UNSUPPORTED,
}
