package com.jalrador.sdk2.inquiry.tracking.model

/** Payload of the event sent when the inquiry ends. */
data class InquiryEndEventData(
  override val metadata: TrackingMetadata? = null
) : TrackingEventData
