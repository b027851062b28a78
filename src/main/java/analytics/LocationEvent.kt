/*
 * Wraps a single non-null LocationSample, with no other fields or behaviour.
 */
package analytics

import location.LocationSample

class LocationEvent(val location: LocationSample): AnalyticsEvent
