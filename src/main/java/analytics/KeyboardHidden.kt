/*
 * Singleton analytics event carrying nothing; every reference is the same instance.
 */
package analytics

object KeyboardHidden : AnalyticsEvent
