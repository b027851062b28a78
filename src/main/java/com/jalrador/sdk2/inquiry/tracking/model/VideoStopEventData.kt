/*
 * A video stop tracking event that Moshi maps to snake_case JSON keys through a generated adapter.
 * Only stepName has no default value, and metadata comes from TrackingEventData.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoStopEventData(
  @Json(name = "step_name")
  val stepName: String?,
  @Json(name = "page_name")
  val pageName: String? = null,
  @Json(name = "capture_method")
  val captureMethod: String? = null,
  @Json(name = "asset_id")
  val assetId: String? = null,
  @Json(name = "elapsed_time")
  val elapsedTime: Int? = null,
  @Json(name = "chunks_length")
  val chunksLength: Int? = null,
  @Json(name = "blob_size")
  val blobSize: Double? = null,
  override val metadata: TrackingMetadata? = null,
) : TrackingEventData
