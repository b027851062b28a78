/*
 * Analytics event holding the non-null id of an uploading session.
 */
package analytics

class UploadingSessionEvent(val uploadingSessionId: String) : AnalyticsEvent
