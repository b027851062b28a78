package analytics

/** The rider chose Google sign-in on the login options. Marker event without fields. */
class GoogleSignInEvent : AnalyticsEvent

/** Google sign-in was started from the login options. Marker event without fields. */
class GoogleSignInStartedEvent : AnalyticsEvent

/** Google sign-in completed and the rider is signed in. Marker event without fields. */
class GoogleSignInSuccessEvent : AnalyticsEvent

/** Google sign-in needs the device to be activated before the rider is signed in. Marker event without fields. */
class GoogleSignInActivationRequiredEvent : AnalyticsEvent
