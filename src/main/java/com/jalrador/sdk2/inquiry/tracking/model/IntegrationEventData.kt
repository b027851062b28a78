package com.jalrador.sdk2.inquiry.tracking.model

import com.squareup.moshi.Json

/** Payload of an integration step's event: its state, its name and whether custom tabs were available. */
data class IntegrationEventData(
  @Json(name = "state")
  val state: IntegrationState,
  @Json(name = "integration_name")
  val integrationName: String,
  @Json(name = "supports_custom_tabs")
  val supportsCustomTabs: Boolean,
  override val metadata: TrackingMetadata? = null
) : TrackingEventData
