/*
 * Runs VehicleRideModesViewModel against the stub server of BackendTestRig, which is seeded with
 * three e-bike ride modes for zone-1, the last one disabled. The screen is opened with vehicleType
 * "ebike" in its SavedStateHandle and gets the zone from a stub AreaStatusProvider. states waits
 * for a loaded uiState that meets a condition and reduces it to key and state pairs. A pick goes
 * to the backend, shows as SELECTED, is tracked as one DorleNexChange, and a screen opened afresh
 * reads the same pick back from the server.
 */
package app.dorlenex

import analytics.AnalyticsEvent
import analytics.DorleNexChange
import analytics.EventTracker
import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.geo.AreaStatusProvider
import app.geo.Boundaries
import app.geo.LatLng
import app.geo.MinimumRiderAge
import app.geo.ZoneInfo
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubBackendServer.RideMode
import io.bratavo.voi.stubserver.StubBackendServer.RideModesPage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import parking.ParkingMode
import parkingguide.AddressFormValues
import vehicles.VehicleType
import java.lang.reflect.Proxy
import java.util.Collections

/** The e-bike's ride modes in the rider's zone; the rider's pick is selected and kept by the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleRideModesViewModelTest {
    /**
     * Three modes for zone-1 and "ebike"; RACE is disabled, so it must show DISABLED whatever the
     * pick.
     */
    private val rig = BackendTestRig().apply {
        server.addRideModes(
            "zone-1", "ebike",
            RideModesPage("Ride modes", "Central", listOf(RideMode("ECO", "Eco", "20 km/h"), RideMode("SPORT", "Sport", "25 km/h"), RideMode("RACE", "Race", "30 km/h", disabled = true))),
        )
    }
    /**
     * The tracker can be called away from the test thread, so the list is synchronized; iterating
     * a synchronizedList still needs an explicit lock, which is why the reads below take one.
     */
    private val tracked = Collections.synchronizedList(mutableListOf<AnalyticsEvent>())
    private val tracker = object : EventTracker {
        override fun track(analyticsEvent: AnalyticsEvent) { tracked += analyticsEvent }
    }
    private val center = LatLng(59.33, 18.06)
    /**
     * The zone's id "zone-1" is the one the ride modes were seeded under, so the screen asks for
     * that zone's modes.
     */
    private val zone = MutableLiveData(
        ZoneInfo(
            "zone-1", "Central", "SE", "SEK", 1.0, center, Boundaries(center, center), ParkingMode.MPZ, false,
            MinimumRiderAge.EIGHTEEN, null, null, setOf(VehicleType.EBIKE), null, 4, emptyList(), true,
            AddressFormValues(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()),
            3, 20, false, true, null, null, null, null,
        )
    )
    /**
     * Only getState is real; every other member throws through the proxy.
     */
    private val geoData = object : AreaStatusProvider by unused<AreaStatusProvider>() {
        override fun getState() = zone
    }

    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    @After
    fun tearDown() = rig.close()

    /**
     * Unconfined runs the view model's coroutines at once on the calling thread, so no looper
     * needs to be idled here.
     */
    private fun openScreen() =
        VehicleRideModesViewModel(Dispatchers.Unconfined, SavedStateHandle(mapOf("vehicleType" to "ebike")), rig.backend, geoData, tracker)

    /**
     * first suspends until a loaded state meets the condition; withTimeout throws after 30 s
     * instead of hanging. The !! calls fail at once if a loaded layout has no options.
     */
    private fun states(viewModel: VehicleRideModesViewModel, settled: (VehicleRideModesViewModel.State) -> Boolean) = runBlocking {
        withTimeout(30_000) { viewModel.uiState.first { !it.isLoading && settled(it) } }.layout!!.options!!.map { it.key to it.state }
    }

    @Test
    fun pickedModeIsSelectedAndStillSelectedWhenReopened() {
        rig.signIn()
        val screen = openScreen()
        // With no pick stored yet, ECO is expected as the selected mode.
        assertEquals(
            listOf("ECO" to DorleNexState.SELECTED, "SPORT" to DorleNexState.SELECTABLE, "RACE" to DorleNexState.DISABLED),
            states(screen) { it.layout != null },
        )

        // Index 1 is SPORT in the seeded order.
        screen.selectDorleNex(screen.uiState.value.layout!!.options!![1])
        val picked = listOf("ECO" to DorleNexState.SELECTABLE, "SPORT" to DorleNexState.SELECTED, "RACE" to DorleNexState.DISABLED)
        assertEquals(picked, states(screen) { it.layout?.options?.get(1)?.state == DorleNexState.SELECTED })
        // The change is tracked once the backend took it, just after the state shows it.
        runBlocking { withTimeout(30_000) { while (synchronized(tracked) { tracked.none { it is DorleNexChange } }) delay(10) } }
        // single() also fails if the change was tracked more than once.
        assertEquals("SPORT", synchronized(tracked) { tracked.filterIsInstance<DorleNexChange>().single().newDorleNex })
        // The first screen is cancelled before the second opens, so only the server can carry the
        // pick over.
        screen.cancel()

        val reopened = openScreen()
        assertEquals(picked, states(reopened) { it.layout != null })
        reopened.cancel()
    }
}
