package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json

/**
 * Button tapped on a selfie capture screen, as sent in tracking events.
 */
public enum class SelfieCaptureButtonType {
  @Json(name = "flash")
  FLASH,
  @Json(name = "shutter")
  SHUTTER,
  @Json(name = "switch_camera")
  SWITCH_CAMERA;
}
