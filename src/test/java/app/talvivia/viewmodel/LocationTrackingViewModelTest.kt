/*
 * Seeds the stub server with a safety event of two timed positions. LocationTrackingViewModel then
 * fetches that ride and follows its position stream. The first test waits until the live data
 * equals the last position, then checks the start details built from the first one. The second
 * test checks that an id the server does not know leads to the unavailable dialog. The view model
 * runs on Dispatchers.Default, so each test waits on the state flow with a thirty-second timeout.
 */
package app.talvivia.viewmodel

import analytics.AnalyticsEvent
import analytics.EventTracker
import android.app.Application
import app.feature.config.FeatureRegistry
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubBackendServer.Position
import io.bratavo.voi.stubserver.StubBackendServer.SafetyEvent
import io.bratavo.voi.talvivia.data.LocationData
import io.bratavo.voi.talvivia.data.SSEServiceProtocolImpl
import java.lang.reflect.Proxy
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A shared trip's page shows when and where the ride started and follows its live position. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocationTrackingViewModelTest {
    @Test
    fun sharedTripShowsItsStartAndLivePosition() = runBlocking {
        // The zone is switched to UTC so the start time formats as 10:00 on any machine. The
        // finally block restores it even when the test fails.
        val zone = TimeZone.getDefault()
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        try { BackendTestRig().use { rig ->
            rig.signIn(phone = "+46700000130")
            // The rider id ties the event to the signed-in rider. The positions are five seconds
            // apart: the first is expected as the start point, the second as the live position.
            rig.server.addSafetyEvent(
                SafetyEvent(
                    "ride-30", rig.server.riderIdOf("+46700000130")!!,
                    mutableListOf(Position(59.3300, 18.0600, "2026-12-16T10:00:00Z"), Position(59.3310, 18.0620, "2026-12-16T10:00:05Z")),
                )
            )
            // Any call on the feature registry fails the test, so this path must read no feature
            // flag.
            val features = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureRegistry::class.java)) { _, m, _ ->
                error("unused: ${m.name}")
            } as FeatureRegistry
            // The stream service uses the rig's authentication, so it opens the position stream as
            // the signed-in rider.
            val viewModel = LocationTrackingViewModel(
                Dispatchers.Default, rig.backend, SSEServiceProtocolImpl(rig.auth), features,
                object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) = Unit },
            )
            // The ride id is written straight into the mutable state before tracking starts,
            // because startTrackingLocation takes no id.
            viewModel.mutableState.update { it.copy(rideId = "ride-30") }
            viewModel.startTrackingLocation()

            val last = LocationData(59.3310, 18.0620, "2026-12-16T10:00:05Z")
            // The state can pass through the earlier position first, so the wait is for the exact
            // last one.
            val state = withTimeout(30_000) { viewModel.state.first { it.liveVehicleData == last } }
            viewModel.stopTracking()
            assertEquals(LocationTrackingViewModel.DialogState.ActiveState, state.dialogState)
            val details = state.rideStartEndDetails!!
            assertEquals("10:00", details.startTime)
            // Coordinates come longitude first, so the start point reads 18.06 and then 59.33.
            assertEquals(listOf(18.0600, 59.3300), details.startPoint.coordinates())
            // There is no end time, and the next check expects the ride to still be in progress.
            assertEquals(null, details.endTime)
            assertEquals(true, state.rideInProgress)
            // The first safety-event request the rig saw must have used this ride's id.
            assertEquals("/v1/safetyevents/ride-30", rig.paths().first { it.startsWith("/v1/safetyevents/") })
        } } finally { TimeZone.setDefault(zone) }
    }

    @Test
    fun aRideTheBackendDoesNotKnowShowsTrackingUnavailable() = runBlocking {
        BackendTestRig().use { rig ->
            rig.signIn(phone = "+46700000131")
            val features = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FeatureRegistry::class.java)) { _, m, _ ->
                error("unused: ${m.name}")
            } as FeatureRegistry
            val viewModel = LocationTrackingViewModel(
                Dispatchers.Default, rig.backend, SSEServiceProtocolImpl(rig.auth), features,
                object : EventTracker { override fun track(analyticsEvent: AnalyticsEvent) = Unit },
            )
            // The stub server holds no safety event with this id.
            viewModel.mutableState.update { it.copy(rideId = "no-such-ride") }
            viewModel.startTrackingLocation()
            // Waits for the first state whose dialog has left HiddenState, whatever it is, and
            // then expects that state to be UnavailableState.
            val state = withTimeout(30_000) { viewModel.state.first { it.dialogState != LocationTrackingViewModel.DialogState.HiddenState } }
            assertEquals(LocationTrackingViewModel.DialogState.UnavailableState, state.dialogState)
            assertEquals(null, state.liveVehicleData)
        }
    }
}
