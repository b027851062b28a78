/*
 * Singleton analytics event carrying nothing; all uses share one instance.
 */
package analytics

object TutorialFinished : AnalyticsEvent
