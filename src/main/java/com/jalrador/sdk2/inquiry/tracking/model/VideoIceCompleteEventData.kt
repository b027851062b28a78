/*
 * Holds tracking data for a video ICE-complete event, including a candidate count. Every field
 * except the step name defaults to null, and the JSON keys are snake_case.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class VideoIceCompleteEventData(
   @Json(name = "step_name") val stepName: String?,
   @Json(name = "page_name") val pageName: String? = null,
   @Json(name = "capture_method") val captureMethod: String? = null,
   @Json(name = "num_candidates") val numCandidates: Int? = null,
   override val metadata: TrackingMetadata? = null,
) : TrackingEventData
