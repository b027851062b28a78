package io.bratavo.voi.activityscore

import activityscore3.ActivityScoreViewModel
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J32 from the start: the activity score link (voiapp://activityscore) opens the score screen, which shows the backend's score. */
@RunWith(ManifestStartRunner::class)
class ActivityScoreScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-score", "North", "SEK", 0, south = 59.0, west = 18.0, north = 60.0, east = 19.0, activityScoreMode = "SCORE_ONLY"))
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

    @Test
    fun theScoreLinkOpensTheScreenOnTheRidersScore() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val backend = component.backendClient.get() as VoiRetrofitBackend
        val tokens = backend.riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000321", "rider@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        server.riderWithPhone("+46700000321")!!.apply { ridesTaken = 7; activityScore = 0.85f }

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("voiapp://activityscore"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        fun state() = host.childFragmentManager.primaryNavigationFragment
            ?.takeIf { host.navController.currentDestination?.id == R.id.activityScoreFragment }
            ?.let { ViewModelProvider(it)[ActivityScoreViewModel::class.java].state.value }
        val end = System.currentTimeMillis() + 30_000
        while (state()?.goodRides != 7 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(R.id.activityScoreFragment, host.navController.currentDestination?.id)
        assertEquals(0.85f, checkNotNull(state()).currentScore)
    }
}
