package com.jalrador.sdk2.inquiry.tracking.model

/**
 * Payload of a tracking event. Every event payload can carry the session's tracking metadata.
 */
interface TrackingEventData {
  val metadata: TrackingMetadata?
}
