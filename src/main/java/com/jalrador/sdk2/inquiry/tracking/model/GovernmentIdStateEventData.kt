/*
 * Event payload for a capture state change, with a required state, a nullable capture method
 * without a default, and optional side and metadata.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GovernmentIdStateEventData(
  @Json(name = "state")
  val govIdCaptureState: GovIdCaptureState,
  @Json(name = "capture_method")
  val captureMethod: GovIdCaptureMethod?,
  @Json(name = "side")
  val side: GovIdCaptureSide? = null,
  override val metadata: TrackingMetadata? = null
) : TrackingEventData
