package app.tracking

import analytics.AnalyticsEvent

/** Sent when the scanner hands on a vehicle code (scanned or typed); carries no data. */
class VehicleCodeSubmittedEvent : AnalyticsEvent
