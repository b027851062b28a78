/*
 * Carries the data of a video error tracking event. Only the step name must be passed; the page,
 * capture method, error name, error reason and metadata default to null, and each property maps to
 * a snake_case JSON key.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class VideoErrorEventData(
   @Json(name = "step_name") val stepName: String?,
   @Json(name = "page_name") val pageName: String? = null,
   @Json(name = "capture_method") val captureMethod: String? = null,
   @Json(name = "error_name") val errorName: String? = null,
   @Json(name = "error_reason") val errorReason: String? = null,
   override val metadata: TrackingMetadata? = null
) : TrackingEventData
