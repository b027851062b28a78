package app.rides.ui

/** Where the rider stands in the ride flow (see RideState.kt for how it is derived). */
enum class RidePhase {
    IDLE,
    PRECHECK,
    RESERVED,
    RIDING,
    PAUSED,
}
