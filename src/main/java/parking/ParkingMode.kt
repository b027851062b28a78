package parking

/**
 * How a zone wants vehicles parked: anywhere allowed (free-floating), only in parking spots (MPZ)
 * or preferably in parking spots (soft MPZ). The backend names them "free-floating",
 * "parking-spot" and "soft-mpz".
 */
enum class ParkingMode {
    FREE_FLOATING,
    MPZ,
    SOFT_MPZ,
}
