/*
 * Signs a rider in against a local stub backend, seeds a default Braintree card and one debt
 * charge flagged needsAuthentication, then launches MainActivity under Robolectric and pays that
 * debt from the debt screen. The companion starts the stub once for the whole class and points
 * BackendEndpoint.PROPERTY at it. The test then waits through idleUntil on two things: the stub's
 * charge state and the navigation host's primary fragment. It passes only once the stub has seen a
 * confirm request and marked the charge paid.
 */
package io.bratavo.voi.pendingPayments

import android.app.Application
import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.databinding.DebtPaymentsBindingBase
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * With Braintree's 3-D Secure: paying a card debt that the provider asks the rider to
 * authenticate opens the 3-D Secure screen, which verifies the card (the stand-in's issuer asks no
 * challenge) and confirms the charge with the verified nonce, then goes back to the debt screen.
 */
@RunWith(ManifestStartRunner::class)
class Braintree3dsDebtTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500)) }
            // Set before any test builds the activity, and left in place until the last test of
            // the class has run.
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            // Cleared after closing, so later test classes in the same JVM do not resolve the
            // endpoint to a closed server.
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    /**
     * Polls at most 500 rounds, each a main-looper idle plus a 20 ms sleep, so about 10 s of real
     * time. It then asserts the condition, which fails the test on timeout.
     */
    private fun idleUntil(done: () -> Boolean) {
        var rounds = 0
        // rounds only advances while the condition is false, because && short-circuits.
        while (!done() && rounds++ < 500) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    @Test
    fun aBraintreeCardDebtIsVerifiedOnThe3dsScreenAndPaid() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val signInToken = server.registerRider("+46700000039", "bt@example.com")
        // A non-success result fails the test here with a ClassCastException.
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val riderId = server.riderIdOf("+46700000039")!!
        // Added to the rider's first payment profile; first() throws if the stub made none.
        server.payments.profilesOf(riderId).first().methods += StubPayments.Method("bt-1", "visa", "1111", "braintree", default = true)
        server.payments.addCharge(StubPayments.Charge("charge-3", riderId, "DEBT", 700, "SEK", "2026-12-01T10:00:00Z", needsAuthentication = true))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        host.navController.navigate(R.id.paymentFragment)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as DebtPaymentsFragment
        val binding = DataBindingUtil.getBinding<DebtPaymentsBindingBase>(screen.requireView())!!
        // One row means the debt has loaded, so the click below has something to pay.
        idleUntil { binding.recyclerView.adapter?.itemCount == 1 }

        binding.actionButton.performClick()
        // A paid charge alone is not enough: the screen must also have come back to the debt list
        // after 3-D Secure.
        idleUntil { server.payments.charge("charge-3")!!.paid && host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment }
        assertTrue(server.requests.any { it.path == "/v1/payments/charges/confirm" })
    }
}
