package analytics

/** Klarna sign-in needs the device to be activated before the rider is signed in. Marker event without fields. */
class KlarnaSignInEvent : AnalyticsEvent

/** A single sign-on (Klarna) completed and the rider is signed in. Marker event without fields. */
class SignInSuccessEvent : AnalyticsEvent
