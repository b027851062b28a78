package feedback.model

/** The rider's mood about a ride, as picked on the ride feedback screen. */
enum class SignalQuality {
    BAD,
    OK,
    GOOD,
}
