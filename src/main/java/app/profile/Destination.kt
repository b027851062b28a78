package app.profile

/**
 * The profile's navigation requests (the names the profile's click handlers emit; J and K are
 * named by no caller). Sealed, so a when over destinations must cover every case. Objects carry no arguments, and the
 * data classes compare equal when their string payloads match.
 */
public sealed class Destination() {
    public object AccountDestination: Destination()

    public object ActivityScoreDestination: Destination()

    public data class NavigateToCardDestination(
        public val destination: String,
    ): Destination()

    public object DiscountsDestination: Destination()

    public data class NavigateToFeedbackForm(
        public val form: String,
    ): Destination()

    public object NavigateToInbox: Destination()

    public object NavigateToInviteFriend: Destination()

    public object NavigateToReceipts: Destination()

    public data class NavigateToRideModes(
        public val vehicleType: String,
    ): Destination()

    public object SimpleDestinationJ: Destination()

    public object SimpleDestinationK: Destination()

    public object NavigateToWallet: Destination()
}
