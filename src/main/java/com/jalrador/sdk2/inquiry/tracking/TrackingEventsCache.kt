package com.jalrador.sdk2.inquiry.tracking

import com.jalrador.sdk2.inquiry.tracking.model.TrackingEvent
import java.util.UUID
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class TrackingEventsCache {

  data class TrackingEventData(
    val loggerId: String,
    val event: TrackingEvent,
    var flushToken: String? = null,
  ) {
    val isFlushing: Boolean
      get() = flushToken != null
  }

  private val mutex = Mutex()
  private val events = mutableListOf<TrackingEventData>()

  suspend fun add(loggerId: String, event: TrackingEvent): Unit = mutex.withLock { events.add(TrackingEventData(loggerId, event)) }

  /**
   * Prepares a subset of events (stored with the same [loggerId]) for sending. Every event of the
   * subset is marked with a new flush token, so that [onFlushFinished] can either remove the subset
   * from the cache on success or release it for a later flush on failure.
   */
  suspend fun beginFlush(loggerId: String): TrackingEventFlushSession = mutex.withLock {
    val token = UUID.randomUUID().toString()
    val eventsToFlush = buildList {
      for (data in events) {
        if (data.loggerId != loggerId) continue

        // Skip flushing any events that are already being flushed.
        // This could happen if this is invoked multiple times before the first flush finishes.
        // Only newly added events should be flushed.
        if (data.isFlushing) continue

        // Mark this event for flushing
        data.flushToken = token
        add(data.event)
      }
    }

    // If no idle events match, the list is empty but the token is still returned; finishing it
    // changes nothing.
    return@withLock TrackingEventFlushSession(eventsToFlush, token)
  }

  suspend fun currentCount(): Int = mutex.withLock {
    // In-flight events are excluded, so this counts only events awaiting a flush.
    return events.count { !it.isFlushing }
  }

  /**
   * Sets the results of a flush attempt.
   */
  suspend fun onFlushFinished(flushToken: String, isSuccess: Boolean): Unit = mutex.withLock {
    if (isSuccess) {
      // Only events stamped with this token are removed, so events added or re-tokened during this
      // flush stay cached.
      events.removeAll { it.flushToken == flushToken }
    } else {
      // Mark all events no longer flushing
      events.forEach {
        // Releasing only this token's events leaves other concurrent flushes in progress; released
        // events join the next beginFlush.
        if (it.flushToken == flushToken) {
          it.flushToken = null
        }
      }
    }
  }

  companion object {
    /**
     * Volatile makes a cache set on one thread visible to getInstance on others.
     */
    @Volatile
    private var INSTANCE: TrackingEventsCache? = null

    const val NO_FLUSH_TOKEN: Int = 0

    fun getInstance(): TrackingEventsCache? = INSTANCE

    fun setInstance(cache: TrackingEventsCache) {
      INSTANCE = cache
    }
  }
}
