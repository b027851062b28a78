/*
 * Holds a selfie capture button tracking event; the button type is written under the JSON key
 * "type", and metadata defaults to null.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SelfieCaptureButtonEventData(
  @Json(name = "type")
  val selfieCaptureButtonType: SelfieCaptureButtonType,

  override val metadata: TrackingMetadata? = null
) : TrackingEventData
