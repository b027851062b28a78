/*
 * Non-null counterpart of OptionalStringEvent, in which value is a required String.
 */
package analytics

class StringValueEvent(val value: String): AnalyticsEvent
