/*
 * Data-free analytics event, identified only by its type.
 */
package analytics

class VerificationSucceededEvent : AnalyticsEvent
