/*
 * Runs the app from a cold start against a stub backend with one zone. A rider is signed in
 * through the app's own backend client before MainActivity is launched with a VIEW intent carrying
 * a business invite link. This ordering means the app already has a session when it handles the
 * link. After a location is pushed, the test waits for an alert dialog inside the home's business
 * fragment. It then checks the dialog's title and the payment profiles the stub recorded for the
 * rider. Here idleUntil asserts once it has finished waiting, so a timeout fails the test at the
 * wait.
 */
package io.bratavo.voi.b2b

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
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
import io.bratavo.voi.home.HOME_B2B_TAG
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.util.VoiAlertDialogV2
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start: a company's invite link opens the app, the home's business registration adds
 * the company's payment profile at the backend and tells the rider it succeeded.
 */
@RunWith(ManifestStartRunner::class)
class B2BRegistrationScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            // The zone is given a currency and a number, but no bounds.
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

    /**
     * The component is looked up again on each use rather than being stored in a field.
     */
    private val component get() = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A condition still false after 30 seconds fails here, instead of in a later assertion.
        assertTrue(done())
    }

    @Test
    fun inviteLinkRegistersTheCompanyPaymentProfile() {
        val phone = "+46700001301"
        val signInToken = server.registerRider(phone, "rider$phone@example.com")
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        // Storing the tokens before the activity starts lets the link be handled for a signed-in
        // rider.
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        // The link carries the invite token, the company id and the company name. The company id
        // is what the test expects to see as the business profile's id.
        val link = Uri.parse("https://open.app.example/business?invite_token=invite-1&company_id=company-1&company_name=Acme")
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, link)).setup().get()
        // Pushing a location lets the home screen go on past its wait for the rider's position.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment

        // Follows the nav host, its primary fragment, the child tagged HOME_B2B_TAG and then that
        // child's dialog tagged "VoiAlertDialog". The safe calls give null until every level
        // exists.
        fun dialog() = host.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.findFragmentByTag(HOME_B2B_TAG)
            ?.childFragmentManager?.findFragmentByTag("VoiAlertDialog") as? VoiAlertDialogV2
        idleUntil { dialog() != null }
        // The title is compared with the app string under that resource id.
        assertEquals(activity.getString(2132020472), dialog()!!.title)
        // single() fails unless the rider has exactly one profile of type "business".
        val business = server.payments.profilesOf(server.riderIdOf(phone)!!).single { it.type == "business" }
        assertEquals("company-1", business.id)
        assertEquals("voiforbusiness", business.methods.single().provider)
    }
}
