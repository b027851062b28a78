package io.bratavo.voi.payment.ui.add

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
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
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import io.bratavo.voi.appLink

/**
 * PayPal from the start: the add-payment link opens the picker, PayPal starts with the stub's
 * setup for the zone and opens the (stand-in) approval page; the browser's return through the app
 * link is tokenized and the account is added at the stub.
 */
@RunWith(ManifestStartRunner::class)
class AddPayPalTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 0)) }
            System.setProperty(BackendEndpoint.PROPERTY, server.baseUrl)
        }

        @JvmStatic
        @AfterClass
        fun stopStubBackend() {
            server.close()
            System.clearProperty(BackendEndpoint.PROPERTY)
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun nodes(): List<SemanticsNode> = WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
        .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
        .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    @Test
    fun payPalApprovedInTheBrowserIsAddedAtTheBackend() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider("+46700000341", "paypal@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        // Animations off, as on a test device: the PayPal screen's progress animation would keep the looper's clock running.
        Settings.Global.putFloat(ApplicationProvider.getApplicationContext<Application>().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)

        // No method yet: the payment link opens the picker of the kinds the stub offers.
        controller.newIntent(appLink("bratavo://payment"))
        fun payPal() = nodes().firstOrNull { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "braintree_paypal" } &&
                node.config.getOrNull(SemanticsActions.OnClick) != null
        }
        idleUntil { payPal() != null }
        payPal()!!.config[SemanticsActions.OnClick].action!!.invoke()

        // The setup for the zone, then the approval page in the browser.
        var browser: Intent? = null
        idleUntil { browser = browser ?: shadowOf(controller.get()).nextStartedActivity?.takeIf { it.data?.host == "www.paypal.example" }; browser != null }
        assertEquals("www.paypal.example", browser?.data?.host)
        assertTrue(server.requests.any { it.path == "/v1/payments/braintree/paypal/setup" })

        // The rider approves: PayPal returns through the app link.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.example/complete_braintree_paypal?ba_token=BA-1")))
        val riderId = server.riderIdOf("+46700000341")!!
        idleUntil { server.payments.profilesOf(riderId).any { p -> p.methods.any { it.brand == "PayPal" } } }
        assertEquals(listOf("braintree" to "PayPal"), server.payments.profilesOf(riderId).flatMap { it.methods }.map { it.provider to it.brand })
    }
}
