package parking

/**
 * The parking checks a ride can end with: a parking photo, a photo assessed in real time while
 * the camera is open, or a VPS (visual positioning) scan.
 */
enum class ParkingFlowType {
    PARKING_PHOTO,
    REALTIME_PARKING_PHOTO,
    VPS,
}
