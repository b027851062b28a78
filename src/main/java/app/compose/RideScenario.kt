package app.compose

/** The FAQ topics a rider can open from the help menu, one per stage of a ride. */
enum class RideScenario {
    GET_READY,
    START_RIDING,
    RIDE_SAFELY,
    PARKING,
}
