/*
 * Event payload for a debug log entry, carrying an optional category, message and tracking
 * metadata.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class DebugLogEventData(
  public val category: String? = null,
  public val message: String? = null,
  override val metadata: TrackingMetadata? = null
) : TrackingEventData
