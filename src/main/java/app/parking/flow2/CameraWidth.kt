package app.parking.flow2

/** The camera field the parking photo is taken with; sent to the backend by its lower-case name. */
enum class CameraWidth {
    NORMAL,
    WIDE,
}
