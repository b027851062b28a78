package com.jalrador.sdk2.inquiry.tracking.model

/** Payload of the event sent when the inquiry's screen comes to the foreground. */
data class TrackingUiEvent(
  override val metadata: TrackingMetadata? = null
) : TrackingEventData
