/*
 * A video stop request tracking event with step, page and capture method fields, mapped to
 * snake_case JSON keys, plus optional metadata.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoStopRequestEventData(
  @Json(name = "step_name")
  val stepName: String?,
  @Json(name = "page_name")
  val pageName: String? = null,
  @Json(name = "capture_method")
  val captureMethod: String? = null,
  override val metadata: TrackingMetadata? = null,
) : TrackingEventData
