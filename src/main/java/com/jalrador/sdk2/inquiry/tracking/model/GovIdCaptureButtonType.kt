package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json

/**
 * Button tapped on a government ID capture screen, as sent in tracking events.
 */
public enum class GovIdCaptureButtonType {
  @Json(name = "capture_tips")
  CAPTURE_TIPS,
  @Json(name = "continue")
  CONTINUE,
  @Json(name = "flash")
  FLASH,
  @Json(name = "retake_photo")
  RETAKE_PHOTO,
  @Json(name = "shutter")
  SHUTTER;
}
