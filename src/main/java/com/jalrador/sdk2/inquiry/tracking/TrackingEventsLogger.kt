package com.jalrador.sdk2.inquiry.tracking

import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdButtonEventData
import com.jalrador.sdk2.inquiry.tracking.model.GovernmentIdStateEventData
import com.jalrador.sdk2.inquiry.tracking.model.PermissionTrackingEventData

/**
 * Records the inquiry's tracking events (page views, permission prompts, government ID capture,
 * video recording) for the current inquiry. Calls return at once; sending happens elsewhere.
 */
interface TrackingEventsLogger {
  fun logInquiryPageViewEvent(stepName: String, pageName: String)

  fun logPermissionEvent(data: PermissionTrackingEventData)

  fun logGovernmentIdButtonClickEvent(data: GovernmentIdButtonEventData)

  fun logGovernmentIdStateEvent(data: GovernmentIdStateEventData)

  /** [kind] is the step recording ("selfie", "government_id"), [captureMode] its capture mode. */
  fun logVideoStartEvent(kind: String, captureMode: String)

  fun logVideoStopEvent(kind: String, captureMode: String)

  fun logVideoErrorEvent(kind: String, captureMode: String, errorMessage: String?)
}
