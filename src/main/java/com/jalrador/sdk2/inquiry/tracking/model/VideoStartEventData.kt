/*
 * Holds tracking data for a video start event. The step name is required, while the page, capture
 * method, attempt and metadata default to null; attempt has no @Json name, so its JSON key is its
 * property name.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoStartEventData(
  @Json(name = "step_name") val stepName: String?,
  @Json(name = "page_name") val pageName: String? = null,
  @Json(name = "capture_method") val captureMethod: String? = null,
  val attempt: Int? = null,
  override val metadata: TrackingMetadata? = null,
) : TrackingEventData
