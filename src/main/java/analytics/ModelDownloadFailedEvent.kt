package analytics

/**
 * The on-device parking photo model (v1) could not be downloaded. Marker event with no payload;
 * each instance is distinct under equals.
 */
class ModelDownloadFailedEvent : AnalyticsEvent
