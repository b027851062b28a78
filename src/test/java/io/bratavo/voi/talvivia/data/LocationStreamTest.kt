/*
 * Checks that SSEServiceProtocolImpl.stream turns a safety event's stored positions on the stub
 * backend into LocationData values, with null as the end marker. Each test signs a rider in
 * through BackendTestRig, optionally seeds an event, then collects the flow under a timeout. The
 * first test stops at the marker; the second keeps it to show that an unknown event yields only
 * the marker.
 */
package io.bratavo.voi.talvivia.data

import android.app.Application
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubBackendServer.Position
import io.bratavo.voi.stubserver.StubBackendServer.SafetyEvent
import kotlinx.coroutines.flow.takeWhile
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The live location of a shared trip comes from the backend as it streams it, until the stream ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationStreamTest {
    @Test
    fun sharedTripStreamsItsPositionsUntilTheStreamEnds() = runBlocking {
        // use closes the rig when the block ends, even when an assertion throws.
        BackendTestRig().use { rig ->
            rig.signIn(phone = "+46700000030")
            rig.server.addSafetyEvent(
                SafetyEvent(
                    "sos-1", rig.server.riderIdOf("+46700000030")!!,
                    mutableListOf(Position(59.3300, 18.0600, "2026-12-16T10:00:00Z"), Position(59.3310, 18.0620, "2026-12-16T10:00:05Z")),
                )
            )
            // withTimeout throws if the flow never ends, so a stream that never ends fails the
            // test.
            val received = withTimeout(30_000) {
                // takeWhile stops at the first null, so the end marker is left out of the
                // collected list.
                SSEServiceProtocolImpl(rig.auth).stream("sos-1").takeWhile { it != null }.toList()
            }
            assertEquals(
                listOf(LocationData(59.3300, 18.0600, "2026-12-16T10:00:00Z"), LocationData(59.3310, 18.0620, "2026-12-16T10:00:05Z")),
                received,
            )
            // The last request path shows the stream was read from the SOS endpoint for this event
            // id.
            assertEquals("/v1/safetyevents/sos/sos-1", rig.paths().last())
        }
    }

    @Test
    fun aStreamTheBackendDoesNotKnowEndsWithTheEndMarker() = runBlocking {
        BackendTestRig().use { rig ->
            rig.signIn(phone = "+46700000032")
            // With no takeWhile, the marker itself is collected; toList returning at all shows the
            // flow completes after it.
            val received = withTimeout(10_000) { SSEServiceProtocolImpl(rig.auth).stream("no-such-sos").toList() }
            assertEquals(listOf(null), received)
        }
    }
}
