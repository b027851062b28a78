/*
 * Singleton analytics event with no fields; there is only one instance.
 */
package analytics

object TutorialStarted : AnalyticsEvent
