/*
 * Event payload naming the capture button type, stored under the JSON key "type", with optional
 * tracking metadata.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GovernmentIdButtonEventData(
  @Json(name = "type")
  val govIdCaptureButtonType: GovIdCaptureButtonType,
  override val metadata: TrackingMetadata? = null
) : TrackingEventData
