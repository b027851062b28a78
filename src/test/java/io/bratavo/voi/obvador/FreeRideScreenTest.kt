package io.bratavo.voi.obvador

import android.app.Application
import android.content.Intent
import android.net.Uri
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
 * J09 from the start: the free rides link opens the invite screen, which words the zone's referral
 * offer; with no payment method its invite button shares nothing, with one it shares the rider's link.
 */
@RunWith(ManifestStartRunner::class)
class FreeRideScreenTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply {
                addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, refereeCredits = 2000, referredByCredits = 3000))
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

    private val component get() = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(n: SemanticsNode) = n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** The signed-in rider on the screen the free rides link opens. */
    private fun openFreeRides(phone: String, withCard: Boolean = false): Pair<NavHostFragment, FreeRideViewModel> {
        val signInToken = server.registerRider(phone, "rider$phone@example.com")
        if (withCard) server.payments.profilesOf(server.riderIdOf(phone)!!).first().methods += StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse("voiapp://free"))).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { host.childFragmentManager.primaryNavigationFragment is FreeRideFragment }
        val model = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[FreeRideViewModel::class.java]
        return host to model
    }

    /** Taps the invite button once the offer is worded. */
    private fun invite(host: NavHostFragment, model: FreeRideViewModel) {
        idleUntil { model.state.value?.referralCurrencyInfo != null }
        fun button() = nodes(host.childFragmentManager.primaryNavigationFragment!!.requireView()).firstOrNull {
            it.config.getOrNull(SemanticsActions.OnClick) != null && (it.children.any { c -> "string_7f141097" in texts(c) } || "string_7f141097" in texts(it))
        }
        idleUntil { button() != null }
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun withoutAPaymentMethodNothingIsShared() {
        val (host, model) = openFreeRides("+46700000902")
        invite(host, model)
        idleUntil { model.events.value == FreeRideViewModel.Event.Close }
        assertEquals(null, shadowOf(host.requireActivity()).nextStartedActivity)
    }

    @Test
    fun withAPaymentMethodTheReferralLinkIsShared() {
        val (host, model) = openFreeRides("+46700000903", withCard = true)
        idleUntil { model.state.value?.hasPaymentMethod == true }
        invite(host, model)
        idleUntil { model.events.value is FreeRideViewModel.Event.ShareLink }
        val chooser = shadowOf(host.requireActivity()).nextStartedActivity
        val link = "https://open.app.example/invite/${server.riderIdOf("+46700000903")}"
        assertTrue(chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(link))
    }
}
