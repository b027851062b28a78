package io.bratavo.voi.talvivia.data

import kotlinx.coroutines.flow.Flow

/**
 * Each emission is one location update. Null marks the end of the stream.
 */
interface SSEServiceProtocol {
    /**
     * Streams location data for a given safety event ID using Server-Sent Events.
     *
     * @param safetyEventId The unique identifier of the safety event to stream location data for.
     * @return A Flow that emits LocationData objects containing location updates (latitude, longitude, timestamp),
     * and null when the stream closes or no access token is available.
     */
    fun stream(safetyEventId: String): Flow<LocationData?>
    /**
     * Stops the currently open stream, if any.
     */
    fun cancel()
}
