/*
 * Capture sides, each read and written as the snake_case string given in its Json annotation.
 */
package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json

public enum class GovIdCaptureSide {
  @Json(name = "front")
  Front,
  @Json(name = "back")
  Back,
  @Json(name = "front_or_back")
  FrontOrBack,
  @Json(name = "barcode_pdf417")
  BarcodePdf417,
  @Json(name = "passport_signature")
  PassportSignature;
}
