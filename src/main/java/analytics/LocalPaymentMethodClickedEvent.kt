package analytics

/**
 * A local payment method was tapped; it carries no data.
 */
class LocalPaymentMethodClickedEvent : AnalyticsEvent
