/*
 * Analytics event holding the non-null id of an uploading session.
 */
package analytics

class UploadCompletedEvent(val uploadingSessionId: String) : AnalyticsEvent
