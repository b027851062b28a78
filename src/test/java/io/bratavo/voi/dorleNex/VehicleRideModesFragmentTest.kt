package io.bratavo.voi.dorleNex

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.dorlenex.VehicleRideModesViewModel
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubBackendServer.RideMode
import io.bratavo.voi.stubserver.StubBackendServer.RideModesPage
import location.LocationSample
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J16: the ride modes screen, opened in the started app for an e-bike, shows the ride modes the
 * backend holds for the rider's zone (its view model made through the screen's default factory).
 */
@RunWith(ManifestStartRunner::class)
class VehicleRideModesFragmentTest {
    private val rig = BackendTestRig().apply {
        server.addRideModes("zone-1", "ebike", RideModesPage("Ride modes", "Central", listOf(RideMode("ECO", "Eco", "20 km/h"), RideMode("SPORT", "Sport", "25 km/h"))))
    }

    @After
    fun tearDown() = rig.close()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun texts(view: View): List<String> = when {
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun showsTheZonesRideModesForTheVehicle() {
        rig.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The rider's location (the device's, in the app) gives the zone.
        val component = ApplicationProvider.getApplicationContext<BaseApplication>().get() as AppComponent
        val zone = component.geoData.get().getState()
        zone.observeForever { }
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, null, false)
        idleUntil { zone.value != null }

        val screen = VehicleRideModesFragment().apply { arguments = bundleOf("vehicleType" to "ebike") }
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        host.childFragmentManager.beginTransaction().add(host.id, screen).commitNow()
        val viewModel = ViewModelProvider(screen)[VehicleRideModesViewModel::class.java]
        idleUntil { viewModel.uiState.value.layout != null || viewModel.uiState.value.hasGenericError }
        idleUntil { "Sport" in texts(screen.requireView()) }

        val shown = texts(screen.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Ride modes", "Eco", "Sport")))
    }
}
