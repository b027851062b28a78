/*
 * Analytics event pairing a required ZoneInfo with a required LocationSample; neither may be null.
 */
package analytics

import app.geo.ZoneInfo
import location.LocationSample

class ZoneLocationEvent(val zoneInfo: ZoneInfo, val location: LocationSample) : AnalyticsEvent
