/*
 * Drives the mailed sign-in link from the app's start. It requests a link through the app's
 * backend client and reads the token the stub server recorded. It then launches MainActivity with
 * an ACTION_VIEW intent carrying that token, gives the location provider a sample, and polls until
 * an auth token is stored and navigation is at home_label. A used link leaves the stub with no
 * token for the address.
 */
package io.bratavo.voi.login

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import apicall.LoggingParams
import app.AppComponent
import app.BaseApplication
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** From the start: the mailed sign-in link (emailAssociation?sms_token=...) opens token validation, which signs the rider in. */
@RunWith(ManifestStartRunner::class)
class EmailSignInLinkTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            // One zone is seeded for the zone lookup that the deep-link navigation waits on.
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500)) }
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
    fun theMailedLinkSignsTheRiderIn() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        runBlocking { component.backendClient.get().requestEmailSignInLink("rider@example.com", LoggingParams()) }
        // checkNotNull fails the test right here if the stub recorded no token for the address.
        val token = checkNotNull(server.emailLinkTokenSentTo("rider@example.com"))
        // Precondition: no auth token yet, so a stored token afterwards can only come from the
        // link.
        assertNull(component.userSettings.get().getAuthToken())

        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.example/emailAssociation?sms_token=$token"))
        // The link is the launch intent, so MainActivity handles it from its very first start.
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        // Deep-link navigation waits for the zone: the signed-out rider's location, as the location client reports it.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // Polls for up to 30 s, idling the main looper every 20 ms; both conditions must hold. On
        // timeout the loop only breaks, and the assertions below report which part failed.
        val end = System.currentTimeMillis() + 30_000
        while (component.userSettings.get().getAuthToken() == null || host.navController.currentDestination?.id != R.id.home_label) {
            if (System.currentTimeMillis() > end) break
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertNotNull(component.userSettings.get().getAuthToken())
        // The stub no longer reports a token for this address, so validating the link used it up.
        assertNull(server.emailLinkTokenSentTo("rider@example.com"))
        assertEquals(R.id.home_label, host.navController.currentDestination?.id)
    }
}
