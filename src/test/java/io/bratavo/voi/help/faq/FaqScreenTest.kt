/*
 * Starts the whole MainActivity against a stub backend, with a remote configuration template that
 * sets scooter_faq_enabled. It taps through the help tab, a second entry and the how_to_park
 * topic, then waits until the park_1 text shows. The companion points BackendEndpoint.PROPERTY at
 * the stub server before any test. After all tests it closes the server, clears the property and
 * publishes an empty template, so later starts in the process don't see the switch. Screens are
 * found through Compose semantics: nodes gathers the semantics of every Compose root under the
 * decor view, and tap polls for a clickable node with the exact text.
 */
package io.bratavo.voi.help.faq

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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

/** In the started app: where the remote configuration offers it, the help tab's scooter FAQ opens the FAQ topics, and a topic opens its page. */
@RunWith(ManifestStartRunner::class)
class FaqScreenTest {
    companion object {
        /**
         * Shared by both class hooks.
         */
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer()
            // Set before any activity is built in this class.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
            // Later starts fetch no FAQ switch.
            FirebaseRemoteConfig.publishTemplate(emptyMap())
            // Activates the emptied template now rather than leaving it published but not yet
            // active.
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
        }
    }

    private lateinit var activity: MainActivity

    /**
     * Polls for up to 30 seconds, running queued main-looper work and sleeping 20 ms so background
     * threads can progress between checks.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Re-evaluates done once more, so a timeout fails the test here while a condition met on
        // the last pass still counts.
        assertTrue(done())
    }

    /**
     * A view that is both a Compose root and a ViewGroup adds its own semantics nodes and then
     * those of every child, searched depth first.
     */
    private fun nodes(view: View): List<SemanticsNode> =
        (if (view is RootForTest) view.semanticsOwner.getAllSemanticsNodes(true) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) } else emptyList())

    /**
     * Exact match against any of the node's text entries; a node without a Text property yields an
     * empty list and so false.
     */
    private fun hasText(node: SemanticsNode, text: String) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }

    private fun tap(text: String) {
        lateinit var node: SemanticsNode
        // The predicate stores the found node as a side effect; if none appears, idleUntil's
        // assertion fails before node is read.
        idleUntil { nodes(activity.window.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && hasText(it, text) }?.also { node = it } != null }
        // Clicks through the semantics action rather than through touch events.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theHelpTabsFaqOpensATopicsPage() {
        // The remote configuration offers the scooter FAQ; the app fetches it when it starts.
        FirebaseRemoteConfig.publishTemplate(mapOf("scooter_faq_enabled" to "true"))
        // setup takes the activity through create, start and resume.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        tap(activity.getString(R.string.help))
        tap(activity.getString(2132018293))
        tap(activity.getString(R.string.how_to_park))
        // The test passes once the park_1 text is anywhere in the window, and idleUntil's
        // assertion is its only check.
        idleUntil { nodes(activity.window.decorView).any { hasText(it, activity.getString(R.string.park_1)) } }
    }
}
