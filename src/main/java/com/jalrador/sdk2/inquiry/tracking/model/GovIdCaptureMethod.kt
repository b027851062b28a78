package com.jalrador.sdk2.inquiry.tracking.model

import fi.Json

public enum class GovIdCaptureMethod {
  @Json(name = "manual")
  MANUAL,
  @Json(name = "auto")
  AUTO,
  @Json(name = "video_upload")
  VIDEO_UPLOAD;
}
