/*
 * Runs the app under Robolectric against a local stub backend and drives the home screen's Compose
 * UI through its semantics tree. The class-level setup starts the stub server and points the
 * backend endpoint property at it before any activity exists, and the teardown undoes both. Each
 * test builds MainActivity, finds the home fragment as the nav host's primary fragment, and clicks
 * the preferences button through its OnClick action. The first test then taps the settings switch
 * by coordinates and waits for the user setting to flip. The second recreates the activity with
 * the sheet open and waits for the home button to come back.
 */
package io.bratavo.voi.home

import android.app.Application
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** From the start: the home map's preferences button opens the map preferences, whose switch turns the Hyre cars on. */
@RunWith(ManifestStartRunner::class)
class MapPreferencesTest {
    companion object {
        private lateinit var server: StubBackendServer

        /**
         * Runs once per class, so the property is set before any activity in these tests reads the
         * backend endpoint.
         */
        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer()
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        /**
         * Clears the property after closing the server, so later test classes do not reach a
         * closed port.
         */
        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /**
     * Each pass idles the main looper and then sleeps 20 ms, so work from other threads, such as
     * stub server replies, can land. The loop gives up after 30 s, and the final assert makes a
     * timeout fail the test.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /**
     * Walks the view tree depth first and collects every semantics node from each Compose root it
     * meets. Views that are neither roots nor groups add nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theMapPreferencesSwitchTurnsOnHyreCars() {
        // The settings object is taken from the app component before the activity starts, so the
        // test reads the same flag that the switch writes.
        val settings = ((ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent).userSettings.get()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val home = (activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment).childFragmentManager.primaryNavigationFragment as HomeFragment
        // This is a lambda rather than a value, so each poll re-reads the current tree while
        // composition adds or replaces nodes.
        val button = { nodes(home.requireView()).firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "homeMapPreferencesButton" } }
        idleUntil { button() != null }
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The sheet is looked up by its tag in the home's child fragment manager, and the safe
        // cast yields null until it is attached.
        val sheet = { home.childFragmentManager.findFragmentByTag("MapPreferencesDialog") as? MapPreferencesFragment }
        idleUntil { sheet()?.view != null }

        // Checks that the flag starts off, so the final wait shows that the tap turned it on.
        assertTrue(!settings.isFreeRideAvailable())
        // The switch answers taps only (no semantics): tap at the end of the "Hyre cars" row.
        val label = { nodes(sheet()!!.requireView()).firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Hyre cars" } } }
        // Waiting for a positive width ensures the sheet has been laid out. A zero width would put
        // x at a negative offset.
        idleUntil { label() != null && sheet()!!.requireView().width > 0 }
        val root = sheet()!!.requireView()
        // The tap point is 45 dp in from the right edge. For example, a 720 px wide sheet at
        // density 2 gives x = 630.
        val x = root.width - 45 * root.resources.displayMetrics.density
        val y = label()!!.boundsInRoot.center.y
        val time = android.os.SystemClock.uptimeMillis()
        // DOWN and UP share one down time, with UP 10 ms later, so the switch sees a single tap.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { root.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, it, x, y, 0)) }
        idleUntil { settings.isFreeRideAvailable() }
    }

    @Test
    fun theHomeOutlivesARecreationWithTheMapPreferencesOpen() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // This is a lambda because recreate swaps the activity and its fragments, and
        // controller.get() returns the current activity.
        val home = { (controller.get().supportFragmentManager.findFragmentById(R.id.main_nav_host) as? NavHostFragment)?.childFragmentManager?.primaryNavigationFragment as? HomeFragment }
        val button = { home()?.view?.let(::nodes).orEmpty().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "homeMapPreferencesButton" } }
        idleUntil { button() != null }
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Waits until the sheet is attached, so the recreation happens with it open.
        idleUntil { home()!!.childFragmentManager.findFragmentByTag("MapPreferencesDialog") != null }
        // A rotation with the sheet open: the home's view goes after its state was saved.
        controller.recreate()
        // The test passes only if the new home shows its button within the timeout.
        idleUntil { button() != null }
    }
}
