/*
 * Drives the real app against a stub backend that has two zones: one with the activity score in
 * score-only mode and one added without any score mode. Before any test starts, the companion
 * object points the backend endpoint property at the stub, and it clears the property afterwards.
 * scoreScreenAt must run its steps in this order: start MainActivity, sign in and store the
 * tokens, keep the zone state observed, push a location, wait for the expected zone, and only then
 * get the view model. idleUntil polls a condition by running the main looper's pending work. One
 * test checks the graded score, and the other checks that a zone without the score reports the
 * feature off and never asks for a score.
 */
package io.bratavo.voi.activityscore

import activityscore2.ActivityScoreError
import activityscore2.BatteryLevelKind
import activityscore3.ActivityScoreViewModel
import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The ride score screen's view model, made by the started app, shows the rider's score by the rules of the zone they are in. */
@RunWith(ManifestStartRunner::class)
class ActivityScoreViewModelTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            // The first zone's box holds 59.33, 18.06, which the first test uses, and the second
            // zone's box holds 55.6, 12.5, which the second test uses.
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-score", "North", "SEK", 0, south = 59.0, west = 18.0, north = 60.0, east = 19.0, activityScoreMode = "SCORE_ONLY"))
                addZone(StubBackendServer.Zone("zone-off", "South", "SEK", 0, south = 55.0, west = 12.0, north = 56.0, east = 13.0))
            }
            // The property is set once per class, before any test builds the app, so the app's
            // backend client is made with the stub's URL.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            // Clearing the property keeps later test classes from reaching a server that is
            // already closed.
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /**
     * Runs the main looper's pending work and sleeps 20 ms between checks, for up to 30 seconds.
     * It does not fail on timeout, so a timeout shows up in the assertions that follow.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A signed-in rider at the given place, once the app knows the zone there; the screen's view model is made then. */
    private fun scoreScreenAt(phone: String, latitude: Double, longitude: Double, zoneId: String): ActivityScoreViewModel {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        // The stub's sign-in token is exchanged for tokens synchronously. If the result is not
        // Success, the cast throws.
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider(phone, "rider@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val zone = component.geoData.get().getState()
        // An empty observer keeps the zone state active, so its value goes on updating while the
        // test polls it.
        zone.observeForever { }
        component.locationProvider.get().getLocationLiveData().value = LocationSample(latitude, longitude, System.currentTimeMillis(), 4.6f, null, false)
        // The view model is made only once the app has matched the location to the expected zone
        // id.
        idleUntil { zone.value?.zoneId == zoneId }
        // The view model is scoped to the started activity.
        return ViewModelProvider(activity)[ActivityScoreViewModel::class.java]
    }

    @Test
    fun theRidersScoreIsGradedByTheZonesThresholds() {
        server.registerRider("+46700000311", "rider@example.com")
        // The score and ride count are set on the stub's rider record, which the view model then
        // loads through the backend.
        server.riderWithPhone("+46700000311")!!.apply { ridesTaken = 6; activityScore = 0.8f }
        val viewModel = scoreScreenAt("+46700000311", 59.33, 18.06, "zone-score")
        // The test waits until the score has arrived and loading has ended, not just until the
        // first state appears.
        idleUntil { viewModel.state.value.goodRides != 0 && !viewModel.state.value.isLoading }

        val state = viewModel.state.value
        assertEquals(0.8f, state.currentScore)
        assertEquals(6, state.goodRides)
        // The zone's mode is score-only, so no reward is offered.
        assertEquals(false, state.isRewardEnabled)
        // These values fit thresholds of 0.3 for OK and 0.9 for GREAT, as the backend test reads
        // them from the stub: 0.8 reaches OK but not GREAT, and 0.9 is shown as "90".
        assertEquals(BatteryLevelKind.OK, state.scoreLevel)
        assertEquals("90", state.greatThresholdText)
    }

    /** Where the zone offers no activity score, the screen shows the feature as off and loads no score. */
    @Test
    fun aZoneWithoutTheScoreShowsItOff() {
        val viewModel = scoreScreenAt("+46700000312", 55.6, 12.5, "zone-off")
        // Counting the requests here limits the check below to requests made after the view model
        // was created.
        val asked = server.requests.size
        idleUntil { viewModel.state.value.showErrorDialog != null }

        assertEquals(ActivityScoreError.FEATURE_DISABLED, viewModel.state.value.showErrorDialog)
        // No request to the score endpoint is sent once the zone is known to have the feature off.
        assertEquals(false, server.requests.drop(asked).any { it.path == "/v1/activity-score" })
    }
}
