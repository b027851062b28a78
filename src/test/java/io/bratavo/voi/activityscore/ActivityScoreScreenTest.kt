/*
 * Opens the activity score screen through the app link in each test, with a signed-in rider whose
 * backend record each test shapes. It reads the screen's state through the ActivityScoreViewModel
 * of the fragment shown. The stub backend holds two zones: one with the score and fast-track
 * terms, whose bounds contain the default location, and one without the score, which the last
 * test's location falls in. The tests check the score shown, the fast-track category with its
 * terms, the two back presses out of it, and that the screen closes itself where there is no
 * score.
 */
package io.bratavo.voi.activityscore

import activityscore3.ActivityScoreViewModel
import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import app.scoring.ScoreCategory
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import io.bratavo.voi.appLink

/** From the start: the activity score link (bratavo://activityscore) opens the score screen, which shows the backend's score and fast-track areas. */
@RunWith(ManifestStartRunner::class)
class ActivityScoreScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            // Traced bounds: the default location 59.33, 18.06 lies inside 59–60 north and 18–19
            // east, so it falls in zone-score; 55.6, 12.5 lies inside zone-off's 55–56 and 12–13.
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-score", "North", "SEK", 0, south = 59.0, west = 18.0, north = 60.0, east = 19.0, activityScoreMode = "SCORE_ONLY",
                    fastTrackMinRidesMonthly = 10, fastTrackMinActivityScore = 0.75f))
                addZone(StubBackendServer.Zone("zone-off", "South", "SEK", 0, south = 55.0, west = 12.0, north = 56.0, east = 13.0))
            }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /** Signs [phone]'s rider in, has [rider] set it up in the backend and opens the score link: the activity and its state reader. */
    private fun openScoreScreen(phone: String, at: LocationSample = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false),
                                rider: StubBackendServer.Rider.() -> Unit): Pair<Activity, () -> ActivityScoreViewModel?> {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider(phone, "rider@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        // riderWithPhone finds the rider that registerRider created; a null here fails the test
        // before any screen opens.
        server.riderWithPhone(phone)!!.apply(rider)

        val link = appLink("bratavo://activityscore")
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The location is set only once the activity is up and its looper idle, so it reaches an
        // app already on the link's screen.
        component.locationProvider.get().getLocationLiveData().value = at
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // The reader gives null unless the current destination is the score fragment, so a caller
        // polling it waits out navigation. Each call asks the fragment's ViewModelProvider, which
        // returns the same instance for as long as that fragment lives.
        return activity to {
            host.childFragmentManager.primaryNavigationFragment
                ?.takeIf { host.navController.currentDestination?.id == R.id.activityScoreFragment }
                ?.let { ViewModelProvider(it)[ActivityScoreViewModel::class.java] }
        }
    }

    /**
     * Returns without asserting when 30 s pass; the assertion after each call is what reports a
     * state that never came.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /**
     * Gathers the merged semantics nodes of every Compose root among the decor view's descendants.
     */
    private fun composeNodes(activity: Activity) =
        (activity.window.decorView as ViewGroup).descendants.filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.toList()

    private fun composeTexts(activity: Activity) =
        composeNodes(activity).flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    @Test
    fun theScoreLinkOpensTheScreenOnTheRidersScore() {
        val (_, viewModel) = openScoreScreen("+46700000321") { ridesTaken = 7; activityScore = 0.85f }
        // goodRides reaching 7, the ridesTaken given to the backend, shows the rider's record has
        // loaded, so currentScore is read only after it.
        idleUntil { viewModel()?.state?.value?.goodRides == 7 }

        assertEquals(0.85f, checkNotNull(viewModel()).state.value.currentScore)
    }

    /** A rider with fast-track areas switches the screen to them: it shows the zone's fast-track terms and the areas. */
    @Test
    fun theFastTrackRowShowsTheRidersAreasOnTheZonesTerms() {
        val (activity, viewModel) = openScoreScreen("+46700000322") {
            ridesTaken = 3
            fastTrackAreas = """{"type":"FeatureCollection","features":[{"type":"Feature","properties":{},""" +
                """"geometry":{"type":"Polygon","coordinates":[[[18.0,59.3],[18.1,59.3],[18.1,59.4],[18.0,59.3]]]}}]}"""
        }
        fun fastTrackRow() = composeNodes(activity).firstOrNull {
            "VHK_18887_MY_FAST_TRACK_AREAS" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } && SemanticsActions.OnClick in it.config
        }
        idleUntil { fastTrackRow() != null }
        checkNotNull(fastTrackRow()).config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(ScoreCategory.MyFastTrackAreas, checkNotNull(viewModel()).destinations.value.last())
        // The zone's terms as the screen shows them: fastTrackMinRidesMonthly 10, and
        // fastTrackMinActivityScore 0.75 written as 75; the list of texts serves as the failure
        // message.
        assertTrue(composeTexts(activity).toString(), composeTexts(activity).containsAll(listOf("10", "75", "1")))

        // Back leaves the category, then the screen (it handed the press back to itself without end).
        (activity as MainActivity).onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // A single destination left means the first press only popped the category off the view
        // model's stack, and the screen stays open.
        assertEquals(1, checkNotNull(viewModel()).destinations.value.size)
        activity.onBackPressedDispatcher.onBackPressed()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // The second press leaves the screen; navigation settles over several looper passes, so
        // the wait is on the destination changing.
        idleUntil { host.navController.currentDestination?.id != R.id.activityScoreFragment }
        assertEquals(R.id.home_label, host.navController.currentDestination?.id)
    }

    /** In a zone without the score the screen is dismissed: the view model's event closes it, back to the home. */
    @Test
    fun aZoneWithoutTheScoreClosesTheScreen() {
        val (activity, _) = openScoreScreen("+46700000323", LocationSample(55.6, 12.5, System.currentTimeMillis(), 5f, 0f, false)) {}
        val host = (activity as MainActivity).supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val shown = mutableListOf<Int>()
        // Navigation calls a newly added listener at once with the current destination, so
        // shown[0] is where the controller stood then, and each later destination is appended as
        // it is shown, even briefly.
        host.navController.addOnDestinationChangedListener { _, destination, _ -> shown += destination.id }
        idleUntil { R.id.activityScoreFragment in shown && host.navController.currentDestination?.id != R.id.activityScoreFragment }

        // Index 1 is the destination shown right after the one current at registration, which must
        // be the score screen before the close returns to the home.
        assertEquals(R.id.activityScoreFragment, shown.getOrNull(1))
        assertEquals(R.id.home_label, host.navController.currentDestination?.id)
    }
}
