/*
 * Analytics event holding a single LocationSample that may be null.
 */
package analytics

import location.LocationSample

class UserLocationEvent(val userLocation: LocationSample?) : AnalyticsEvent
