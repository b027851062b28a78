/*
 * Starts MainActivity against a stub backend whose update-required answer is set per test, and
 * checks where the app lands. A required update must bring up the UpdateRequiredFragment;
 * otherwise HomeFragment must be primary. The start helper counts the stub's version-check
 * requests before launch, so it can tell when this start's check has been answered. Two tests then
 * work the update screen: one presses its close button and expects the activity to finish. The
 * other pushes a StartUpdateFlow event carrying FakeAppUpdateManager's update info into the
 * screen's view model and expects an update flow launch instead of a finish.
 */
package io.bratavo.voi.forceUpdate

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.dispatch5.UpdateRequiredViewModel
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.stubserver.StubBackendServer
import org.junit.AfterClass
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start: the started app asks the backend's version check (v1/app/update-required);
 * when an update is required the update-required screen covers the app, otherwise home stays.
 */
@RunWith(ManifestStartRunner::class)
class UpdateRequiredTest {
    companion object {
        /**
         * Shared by every test in the class, so its request log builds up across tests.
         */
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer()
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /** Starts the app and idles until the version check has been answered (or 10 s pass). */
    private fun start(required: Boolean): NavHostFragment {
        // Set before the activity starts, so the first version check already gets this answer.
        server.updateRequired = required
        // Counts the version checks already logged, so only a request made by this start ends the
        // wait below.
        val asked = server.requests.count { it.path == "/v1/app/update-required" }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Polls for up to 30 s. It stops once the update screen is primary, or, for a not-required
        // answer, once a new version check has been served; for a required answer only the screen
        // ends it.
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end && host.childFragmentManager.primaryNavigationFragment !is UpdateRequiredFragment &&
            !(server.requests.count { it.path == "/v1/app/update-required" } > asked && !required)) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more drain runs the work the last answer queued before the host is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return host
    }

    @Test
    fun requiredUpdateOpensTheUpdateScreen() {
        assertTrue(start(required = true).childFragmentManager.primaryNavigationFragment is UpdateRequiredFragment)
    }

    /**
     * Walks the view tree and collects the merged semantics nodes of each Compose root.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The store has no update for the app here, so the screen offers only to close, which closes the app. */
    @Test
    fun closeAfterAFailedLookupClosesTheApp() {
        val host = start(required = true)
        val close = host.requireActivity().getString(R.string.close_now)
        // Matches a clickable node that carries the close text itself or in one of its direct
        // children.
        fun button() = nodes(host.childFragmentManager.primaryNavigationFragment!!.requireView()).firstOrNull {
            it.config.getOrNull(SemanticsActions.OnClick) != null &&
                (listOf(it) + it.children).any { n -> close in n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
        }
        val end = System.currentTimeMillis() + 30_000
        // The button is searched again each round until the screen has composed it, for up to 30
        // s.
        while (button() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Invokes the click action directly; the activity finishing is the result checked.
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(host.requireActivity().isFinishing)
    }

    /** Where the store offers an update, the screen starts its update flow instead of closing the app. */
    @Test
    fun anAvailableUpdateStartsTheUpdateFlow() {
        val fragment = start(required = true).childFragmentManager.primaryNavigationFragment!!
        // Update info from the Play Core fake with an update available at version code 2.
        val info = FakeAppUpdateManager(fragment.requireContext()).apply { setUpdateAvailable(2) }.appUpdateInfo.result
        // The provider returns the view model held in the fragment's ViewModelStore, so setting
        // its event reaches the fragment's observer.
        ViewModelProvider(fragment)[UpdateRequiredViewModel::class.java].uiEvents.setValue(UpdateRequiredViewModel.UpdateEvent.StartUpdateFlow(info))
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(fragment.requireActivity().isFinishing)
        // The store's flow is started from the activity (its intent sender, or the store's dialog activity).
        val activity = shadowOf(fragment.requireActivity())
        // Either launch path passes: an intent-sender request or a started activity.
        assertTrue(activity.lastIntentSenderRequest != null || activity.nextStartedActivity != null)
    }

    @Test
    fun noRequiredUpdateStaysHome() {
        // With no update required, the start ends on the home.
        assertTrue(start(required = false).childFragmentManager.primaryNavigationFragment is HomeFragment)
    }
}
