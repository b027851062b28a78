/*
 * Capture methods, each read and written as its lowercase snake_case JSON name.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json

public enum class GovIdCaptureMethod {
  @Json(name = "manual")
  MANUAL,
  @Json(name = "auto")
  AUTO,
  @Json(name = "video_upload")
  VIDEO_UPLOAD;
}
