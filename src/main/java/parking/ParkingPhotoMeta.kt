package parking

/**
 * When the parking photo is asked for: before the ride is ended (the photo is part of ending it)
 * or after the ride has ended.
 */
enum class ParkingPhotoMeta {
    BEFORE_END_RIDE,
    AFTER_END_RIDE,
}
