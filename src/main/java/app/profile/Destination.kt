package app.profile

/**
 * Sealed, so a when over destinations must cover every case. Objects carry no arguments, and the
 * data classes compare equal when their string payloads match.
 */
public sealed class Destination() {
    public object SimpleDestinationA: Destination()

    public object SimpleDestinationB: Destination()

    public data class NavigateToCardDestination(
        public val destination: String,
    ): Destination()

    public object SimpleDestinationD: Destination()

    public data class NavigateToFeedbackForm(
        public val form: String,
    ): Destination()

    public object SimpleDestinationF: Destination()

    public object SimpleDestinationG: Destination()

    public object SimpleDestinationH: Destination()

    public data class NavigateToRideModes(
        public val vehicleType: String,
    ): Destination()

    public object SimpleDestinationJ: Destination()

    public object SimpleDestinationK: Destination()

    public object SimpleDestinationL: Destination()
}
