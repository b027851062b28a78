package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json

/** Where an integration step stands when its event is logged. */
enum class IntegrationState {
  @Json(name = "complete") Complete,
}
