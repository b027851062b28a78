package com.jalrador.sdk2.inquiry.tracking.model

/**
 * One tracking event as it is cached and sent: its id, its payload (absent payloads stay null)
 * and when it was created. Each kind is written as {"id", "data", "created_at"} by its adapter.
 */
sealed class TrackingEvent {
  abstract val id: String
  abstract val data: TrackingEventData?
  abstract val createdAt: String

  data class InquiryEndEvent(
    override val id: String,
    override val data: InquiryEndEventData?,
    override val createdAt: String,
  ) : TrackingEvent()

  data class InquiryForegroundEvent(
    override val id: String,
    override val data: TrackingUiEvent?,
    override val createdAt: String,
  ) : TrackingEvent()

  data class InquiryGovernmentIdButtonEvent(
    override val id: String,
    override val data: GovernmentIdButtonEventData?,
    override val createdAt: String,
  ) : TrackingEvent()

  data class InquiryGovernmentIdStateEvent(
    override val id: String,
    override val data: GovernmentIdStateEventData?,
    override val createdAt: String,
  ) : TrackingEvent()

  data class InquiryIntegrationEvent(
    override val id: String,
    override val data: IntegrationEventData?,
    override val createdAt: String,
  ) : TrackingEvent()

  data class InquiryNfcErrorEvent(
    override val id: String,
    override val data: NfcErrorEventData?,
    override val createdAt: String,
  ) : TrackingEvent()

  data class InquiryNfcScanEvent(
    override val id: String,
    override val data: NfcScanEventData?,
    override val createdAt: String,
  ) : TrackingEvent()

  data class InquiryPermissionEvent(
    override val id: String,
    override val data: PermissionTrackingEventData?,
    override val createdAt: String,
  ) : TrackingEvent()
}
