/*
 * Holds one optional string, which is null when the constructor argument is omitted.
 */
package analytics

class OptionalStringEvent(val value: String? = null): AnalyticsEvent
