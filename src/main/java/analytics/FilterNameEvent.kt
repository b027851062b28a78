/*
 * Wraps a single SearchFilter, exposed as filterName, with no other state.
 */
package analytics

class FilterNameEvent(val filterName: SearchFilter): AnalyticsEvent
