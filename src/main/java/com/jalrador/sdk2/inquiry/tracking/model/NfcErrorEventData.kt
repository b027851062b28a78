package com.jalrador.sdk2.inquiry.tracking.model

/** Payload of the event sent when an NFC scan fails. */
data class NfcErrorEventData(
  override val metadata: TrackingMetadata? = null
) : TrackingEventData
