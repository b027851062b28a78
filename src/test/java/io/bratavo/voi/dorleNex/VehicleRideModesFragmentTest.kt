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
import app.dorlenex.VehicleRideModesViewModel
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubBackendServer.RideMode
import io.bratavo.voi.stubserver.StubBackendServer.RideModesPage
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J16: the ride modes screen opens in the started app with its view model made through the
 * screen's default factory (the application component's ViewModelMap), which asks the backend.
 */
@RunWith(ManifestStartRunner::class)
class VehicleRideModesFragmentTest {
    private val rig = BackendTestRig().apply {
        server.addRideModes("zone-1", "ebike", RideModesPage("Ride modes", "Central", listOf(RideMode("ECO", "Eco", "20 km/h"), RideMode("SPORT", "Sport", "25 km/h"))))
    }

    @After
    fun tearDown() = rig.close()

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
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
    fun opensWithItsViewModelAndShowsTheErrorWithoutAZone() {
        rig.signIn()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val screen = VehicleRideModesFragment().apply { arguments = bundleOf("vehicleType" to "ebike") }
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        host.childFragmentManager.beginTransaction().add(host.id, screen).commitNow()
        val viewModel = ViewModelProvider(screen)[VehicleRideModesViewModel::class.java]
        idleUntil { viewModel.uiState.value.hasGenericError }

        // With no zone known yet the backend refuses the ride modes and the screen shows its error.
        val shown = texts(screen.requireView())
        assertTrue(shown.toString(), activity.getString(R.string.generic_error_short) in shown)
    }
}
