/*
 * Singleton analytics event carrying no data; each reference points to one instance.
 */
package analytics

object InsuranceAccepted : AnalyticsEvent
