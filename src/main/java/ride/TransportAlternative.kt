package ride

/**
 * The means of transport a reaction-test result can point the rider to instead of riding.
 * TAXI and PUBLIC_TRANSPORT come from the backend's link type; PRIVATE_CAR is offered by the game screen.
 */
enum class TransportAlternative {
    TAXI,
    PUBLIC_TRANSPORT,
    PRIVATE_CAR,
}
