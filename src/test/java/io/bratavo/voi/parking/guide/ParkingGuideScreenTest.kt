/*
 * Starts the app's MainActivity against a stub backend and drives it through Compose semantics
 * nodes found by walking the view tree. Order matters: sign in through the real backend client,
 * mark onboarding shown, build the activity, give a location and wait for geo data, switch the
 * parking guide on through an overridden value, then tap the help tab and the guide's entry.
 * idleUntil advances the main looper and lays the window out at a fixed size on each pass, because
 * nodes are searched for in the laid-out tree. The guide's rules are checked from its view model,
 * and its continue button by the flag it leaves in the home entry's saved state.
 */
package io.bratavo.voi.parking.guide

import android.app.Application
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
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.feature.config.OverriddenValue
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.parking.guide.ui.ParkingGuideFragment
import io.bratavo.voi.stubserver.StubBackendServer
import java.time.Duration
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import parking.ParkingGuide.AddressFieldCategory
import parking.guide.ParkingGuideViewModel

/**
 * From the start: where the remote config offers the parking guide, the home's help tab lists it; its
 * entry opens the guide under the rider's zone's name with that zone's rules, and its continue button pops it,
 * handing "how_to_park_acknowledged" to the home screen.
 */
@RunWith(ManifestStartRunner::class)
class ParkingGuideScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                // The two flags become the guide's two rules, in this order, as asserted from the
                // view model below.
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500,
                    parkingGuideFlags = listOf("parking_guide_racks", "parking_guide_parallel_to_wall")))
            }
            // The property points the app's backend at the stub for the whole class; it is cleared
            // after the class in stopStubBackend.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private lateinit var activity: MainActivity

    /**
     * Gives up silently after 30 s of wall clock; callers check their condition afterwards, or
     * fail later on an unset lateinit, as tap does.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            // Moves the looper's clock 100 ms on each pass, so posts delayed up to that long also
            // run, not only those already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.window.decorView.run {
                // Measured and laid out at 1080 by 1920 on every pass, so newly composed content
                // has sizes and shows up in the semantics tree.
                measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                layout(0, 0, 1080, 1920)
            }
            // Real time passes between rounds for work on other threads, such as the stub server's
            // replies.
            Thread.sleep(20)
        }
    }

    /** The semantics of [view] and of the views inside it (the help tab's fragment sits in the home's compose). */
    private fun nodes(view: View): List<SemanticsNode> =
        (if (view is RootForTest) view.semanticsOwner.getAllSemanticsNodes(true) else emptyList()) +
            (if (view is ViewGroup) (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) } else emptyList())

    /**
     * Waits until a node matching match, or a clickable ancestor of one, appears, then invokes its
     * click action once.
     */
    private fun tap(match: (SemanticsNode) -> Boolean) {
        lateinit var node: SemanticsNode
        // The matching node itself, or the clickable node holding it.
        fun clickable(n: SemanticsNode) = generateSequence(n) { it.parent }.firstOrNull { SemanticsActions.OnClick in it.config }
        // The first match that has a clickable self or ancestor is kept; if none appears within 30
        // s, node stays unset and the next line throws.
        idleUntil { nodes(activity.window.decorView).filter(match).firstNotNullOfOrNull(::clickable)?.also { node = it } != null }
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /**
     * All Text semantics values under view, one entry per text part, for membership checks.
     */
    private fun texts(view: View) = nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun guideShowsTheZonesRulesAndReturnsTheAcknowledgement() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider("+46700000261", "rider@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        component.userSettings.get().markScooterOnboardingShown()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        // Any geo state will do here; the zone's name is checked later through the guide's title.
        idleUntil { component.geoData.get().getState().value != null }
        // The guide is switched on only after geo data is ready, through an overridden value.
        component.sessionManager.get().parkingGuide.value = OverriddenValue(true)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Captured before navigating, so the end of the test can tell the guide was popped back to
        // this same entry.
        val homeEntry = host.navController.currentBackStackEntry!!
        val helpTab = activity.getString(R.string.help)
        tap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == helpTab } }
        val parkingGuide = activity.getString(2132020531)
        tap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == parkingGuide } }
        idleUntil { host.childFragmentManager.primaryNavigationFragment is ParkingGuideFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment!!
        val view = screen.requireView()
        // The expected title formats the name "Central" registered for the zone on the stub.
        val title = activity.getString(R.string.gnp_certified_modal_title, "Central")
        idleUntil { title in texts(view) }
        // The zone's general rules under its name, with the opt-out.
        assertTrue(texts(view).toString(), title in texts(view) && activity.getString(R.string.do_not_show_again) in texts(view))
        // Flags map to categories in the zone's order: parking_guide_racks gives PARK_IN_RACKS,
        // parking_guide_parallel_to_wall gives PARALLEL_TO_WALL.
        assertEquals(listOf(AddressFieldCategory.PARK_IN_RACKS, AddressFieldCategory.PARALLEL_TO_WALL),
            ViewModelProvider(screen)[ParkingGuideViewModel::class.java].uiState.value.rules)

        // Same search as tap but without waiting: the continue button must already be in the tree,
        // or first throws.
        nodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(R.string.continue_button) } }
            .let { n -> generateSequence(n) { it.parent }.first { SemanticsActions.OnClick in it.config } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Equality with the captured entry shows the guide was popped to the same home entry
        // rather than home being opened again.
        idleUntil { host.navController.currentBackStackEntry == homeEntry }
        // The acknowledgement is read from the home entry's saved state, where the guide's
        // continue button leaves it.
        assertEquals(true, homeEntry.savedStateHandle.get<Boolean>("how_to_park_acknowledged"))
    }
}
