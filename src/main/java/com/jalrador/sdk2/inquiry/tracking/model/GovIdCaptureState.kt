package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json

/**
 * State a government ID capture reached, as sent in tracking events.
 */
public enum class GovIdCaptureState {
  @Json(name = "taking_photo")
  TAKING_PHOTO,
  @Json(name = "captured_photo")
  CAPTURED_PHOTO,
  @Json(name = "recording_timed_out")
  RECORDING_TIMED_OUT;
}
