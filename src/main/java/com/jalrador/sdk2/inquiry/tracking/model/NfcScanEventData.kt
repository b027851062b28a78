package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json

/** Payload of an NFC scan event: how far the scan got. */
data class NfcScanEventData(
  @Json(name = "status")
  val status: NfcScanStatus,
  override val metadata: TrackingMetadata? = null
) : TrackingEventData
