/*
 * An AnalyticsEvent holding one string, the parent tag name, fixed at construction.
 */
package analytics

class ParentTagEvent(val parentTagName: String) : AnalyticsEvent
