package com.jalrador.sdk2.inquiry.tracking.model

/**
 * Metadata attached to a tracking event payload. Event payloads only carry it through to the
 * serialized event.
 */
class TrackingMetadata
