/*
 * Opens one server-sent-events connection for each collection of stream and turns every event's
 * JSON into LocationData sent through a callbackFlow. Null marks the end: no token, a closed
 * stream or a failure each send null and close the flow. The latest EventSource is kept in
 * activeCall so that cancel() can stop it from outside. Each flow's awaitClose cancels its own
 * source when collection stops.
 */
package io.bratavo.voi.talvivia.data

import auth.AuthenticationDataStore
import io.bratavo.voi.backend.BackendEndpoint
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

class SSEServiceProtocolImpl(
    private val authenticationData: AuthenticationDataStore
) : SSEServiceProtocol {

    private val httpClient = OkHttpClient()
    /**
     * The trailing slash is trimmed so that the joined path does not contain "//v1".
     */
    private val baseUrl = BackendEndpoint.baseUrl().trimEnd('/')
    /**
     * This is shared across calls: each new stream overwrites it, so cancel() reaches only the
     * most recent source.
     */
    private var activeCall: EventSource? = null

    override fun stream(safetyEventId: String): Flow<LocationData?> = callbackFlow {
        val urlString = "$baseUrl/v1/safetyevents/sos/$safetyEventId"
        val token = authenticationData.accessToken()

        // With no access token, the flow emits null and completes without sending a request.
        if (token.isNullOrEmpty()) {
            trySend(null)
            close()
            return@callbackFlow
        }

        val request = Request.Builder()
            .url(urlString)
            .header("X-Access-Token", token)
            .header("Content-Type", "text/event-stream")
            .build()

        val listener = object : EventSourceListener() {
            override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) {
                // Each event's data string is parsed with the shared Gson instance and then copied
                // field by field into the public type.
                val payload = GsonHolder.gsonLazy.value.fromJson(data, LocationPayload::class.java)

                val locationData = LocationData(
                    latitude = payload.latitude,
                    longitude = payload.longitude,
                    timestamp = payload.timestamp
                )
                // trySend does not suspend; if the channel cannot take the value, the update is
                // dropped.
                trySend(locationData)
            }

            override fun onClosed(eventSource: EventSource) {
                trySend(null)
                close()
            }

            override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                // Failures end the stream the same way, with the null end marker.
                trySend(null)
                close()
            }
        }

        val source = EventSources.createFactory(httpClient).newEventSource(request, listener)
        activeCall = source

        // The producer stays alive here until the flow closes or its collector is cancelled.
        awaitClose {
            // Cancel this flow's own source; clear the shared reference only if it still points here.
            source.cancel()
            if (activeCall === source) activeCall = null
        }
    }

    /**
     * Sources opened by earlier stream calls are not reached from here.
     */
    override fun cancel() {
        activeCall?.cancel()
        activeCall = null
    }
}
