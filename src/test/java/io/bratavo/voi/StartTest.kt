/*
 * Checks the app's start the way Android performs it. It covers the application class in use, the
 * launcher activity the manifest names, and the destination and resumed fragment shown after
 * setup. It also checks that a pause followed by a resume leaves the session manager holding that
 * same activity. Each test gets its own stub backend, whose address is published before the test
 * and cleared after it.
 */
package io.bratavo.voi

import android.app.Application
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import ui.callbacks.ActivityCallbacksImpl

/**
 * The start: the application and the launcher activity named by the manifest, as Android starts
 * them, against the stub backend on this machine; the first screen is the home screen.
 */
@RunWith(ManifestStartRunner::class)
class StartTest {
    /**
     * JUnit builds a new instance for every test, so each test starts its own server, which
     * stopStubBackend closes.
     */
    private val server = StubBackendServer()

    @Before
    fun pointAtStubBackend() {
        System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
    }

    @After
    fun stopStubBackend() {
        server.close()
        System.clearProperty(BackendEndpoint.PROPERTY)
    }

    @Test
    fun startsOnTheHomeScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertEquals(VoiApplication::class.java, app.javaClass)
        val launch = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName))
        assertEquals(MainActivity::class.java.name, launch.component?.className)

        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // Runs the work that setup posted to the main looper, so navigation to the first
        // destination has finished before it is read.
        ShadowLooper.idleMainLooper()

        assertEquals(R.id.home_label, activity.navController.currentDestination?.id)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Navigation makes the fragment shown for the current destination the primary navigation
        // fragment, so this is the screen itself; null fails the test here.
        val screen = checkNotNull(host.childFragmentManager.primaryNavigationFragment)
        assertEquals("io.bratavo.voi.home.HomeFragment", screen.javaClass.name)
        assertEquals(true, screen.isResumed)
    }

    @Test
    fun theActivityIsAttachedAgainWhenItResumesAfterAPause() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName))
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        ShadowLooper.idleMainLooper()

        // The assertion below compares the activity the session manager holds after this pause and
        // resume with the controller's own activity.
        controller.pause().resume()

        val activity = controller.get()
        assertEquals(activity, (activity.sessionManager as ActivityCallbacksImpl).activity)
    }
}
