package parking

/**
 * Whether the zone asks for a parking photo: not at all, offered and skippable, or required.
 */
enum class ParkingPhotoSource {
    OFF,
    OPTIONAL,
    MANDATORY,
}
