/*
 * Declares ChooseBraker, an analytics event type that carries no data.
 */
package analytics

class ChooseBraker : AnalyticsEvent
