/*
 * Singleton analytics event carrying no data; all uses share one instance.
 */
package analytics

object QuizOpened : AnalyticsEvent
