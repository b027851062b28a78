/*
 * Same as OptionalStringEvent: value defaults to null when not passed.
 */
package analytics

class OptionalStringEvent2(val value: String? = null): AnalyticsEvent
