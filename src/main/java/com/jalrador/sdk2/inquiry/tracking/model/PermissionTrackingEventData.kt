/*
 * Holds a permission tracking event; Moshi reads and writes component under the JSON key "type",
 * and metadata defaults to null.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermissionTrackingEventData(
  @Json(name = "type")
  val component: String,

  @Json(name = "state")
  val state: String,

  override val metadata: TrackingMetadata? = null
) : TrackingEventData
