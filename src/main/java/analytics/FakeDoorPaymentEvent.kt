package analytics

/**
 * A payment method that is not offered yet was tapped; it carries no data.
 */
class FakeDoorPaymentEvent : AnalyticsEvent
