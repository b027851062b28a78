/*
 * Starts MainActivity against a stub backend and navigates the main nav host straight to a
 * destination by raw id, passing a photo, a title and a description. It waits for
 * ParkingSuggestionInfoFragment to show those texts in its Compose semantics, then invokes the
 * click action of the node showing the "got it" string and waits for the fragment to go. The
 * backend address goes into a system property once for the class, before any activity is built,
 * and is cleared afterwards.
 */
package io.bratavo.voi.zone

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.zone.parking.ParkingSuggestionInfoFragment
import java.time.Duration
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Parking suggestions in the started app: the zone sheet's action 0x7f0a0080 opens the suggestion's card, whose button closes it. */
@RunWith(ManifestStartRunner::class)
class ParkingSuggestionCardTest {
    companion object {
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

    /**
     * The loop returns quietly on timeout, so callers assert afterwards. idleFor moves the looper
     * clock 100 ms on each pass, so delayed posts also run, not only tasks that are already due.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    /**
     * Walks the view tree depth first. Passing true asks for the merged semantics tree, so a
     * clickable node carries its child text, and plain non-Compose views contribute nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens every node's text values into one list of strings.
     */
    private fun View.texts() = nodes(this).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun theSuggestionCardShowsItsSpotAndClosesOnItsButton() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // The title and description values are expected to come back as on-screen text below.
        host.navController.navigate(2131361920, bundleOf("photo_url" to "https://open.app.example/spot.jpg", "title_key" to "Central station racks", "description_key" to "Park in the racks"))
        // A lambda, so each call re-reads the child fragments. singleOrNull gives null when there
        // is no card or more than one.
        val card = { host.childFragmentManager.fragments.filterIsInstance<ParkingSuggestionInfoFragment>().singleOrNull() }
        // The safe calls keep polling while the fragment or its view does not exist yet.
        idleUntil { card()?.view?.texts()?.contains("Central station racks") == true }
        val view = card()!!.requireView()
        assertTrue(view.texts().containsAll(listOf("Central station racks", "Park in the racks")))

        val gotIt = activity.getString(R.string.got_it)
        // Requiring both the text and OnClick picks the button node itself. first throws if no
        // node has both.
        nodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == gotIt } && SemanticsActions.OnClick in n.config }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The card counts as closed once no ParkingSuggestionInfoFragment remains among the host's
        // child fragments.
        idleUntil { card() == null }
        assertTrue(card() == null)
    }
}
