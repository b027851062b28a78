/*
 * Runs the real MainActivity under ManifestStartRunner against a stub backend. The class setup
 * starts one StubBackendServer and publishes its base URL through a system property before any
 * activity is built, and the class teardown closes it and clears the property. The test opens the
 * permissions destination and confirms it stays while nothing is granted. It then grants location
 * and notifications, enables GPS and cycles pause/resume, and waits until home shows with a
 * returned_from value naming the destination it came from.
 */
package io.bratavo.voi.permission

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * In the started app: the runtime permissions screen stays while location is refused, and
 * closes back to the map, saying where it returns from, once location (on) and notifications are granted.
 */
@RunWith(ManifestStartRunner::class)
class RuntimePermissionsScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer()
            // Set once per class before any activity is built, so each test in this class talks to
            // the same stub server.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /**
     * Pumps the main looper every 20 ms of wall time until done() is true or millis pass; with the
     * default predicate it always runs the full time, e.g. idleFor(1_000) idles about 50 times. It
     * asserts nothing, so callers check the outcome themselves.
     */
    private fun idleFor(millis: Long, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun screenClosesOnceLocationAndNotificationsAreGranted() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Opens the destination directly by its id; the same id is expected later as home's
        // returned_from value.
        host.navController.navigate(R.id.id_7f0a0843)
        // Reads the primary navigation fragment anew on every call, so each check sees the
        // destination current after looper work.
        fun current() = host.childFragmentManager.primaryNavigationFragment

        // A fixed one-second settle with no exit condition; the screen must still be there because
        // no permission has been granted yet.
        idleFor(1_000)
        assertTrue(current() is RuntimePermissionsFragment)

        shadowOf(activity.application).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS,
        )
        shadowOf(activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // Coming back from the system's dialog: the screen reads the grants again on resume.
        controller.pause().resume()
        // Waits up to 30 s but stops as soon as home is primary.
        idleFor(30_000) { current() is HomeFragment }
        assertTrue(current() is HomeFragment)
        // Home's back-stack entry must have received, through its SavedStateHandle, the id of the
        // screen it returned from.
        assertEquals(R.id.id_7f0a0843, host.navController.currentBackStackEntry!!.savedStateHandle.get<Int>("returned_from"))
    }
}
