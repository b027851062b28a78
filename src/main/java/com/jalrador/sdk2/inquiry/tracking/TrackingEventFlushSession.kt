package com.jalrador.sdk2.inquiry.tracking

import com.jalrador.sdk2.inquiry.tracking.model.TrackingEvent

/**
 * The events one flush sends, and the token they were marked with; the token is handed back to
 * [TrackingEventsCache.onFlushFinished] when the flush ends.
 */
data class TrackingEventFlushSession(
  val events: List<TrackingEvent>,
  val flushToken: String,
)
