package io.bratavo.voi.wallet

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.AppComponent
import app.BaseApplication
import app.geo.ZoneSpeedLimits
import io.bratavo.voi.MainActivity
import location.LocationSample
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.settings.openProfileTab
import io.bratavo.voi.settings.tapNode
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.result.Result2
import io.bratavo.voi.stubserver.StubPayments
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start: the profile tab's wallet tile opens the wallet, which gets its view model
 * through the screen's default factory (the application component), shows the rider's credits
 * from the backend and the rider's current pass and, on back, closes and hands "voucher_changed" back to the screen below;
 * a voucher link redeems its code, and the voucher tapped in the list becomes the rider's active one.
 */
@RunWith(ManifestStartRunner::class)
class WalletScreenTest {
    /** Set before the app starts, as the app makes its backend client while starting. */
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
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

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A rider signed in as the sign-in screens do, with a default card; gives the rider's id. */
    private fun signIn(component: AppComponent, phone: String): String {
        val signInToken = server.registerRider(phone, "rider@example.com")
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val riderId = server.riderIdOf(phone)!!
        server.payments.profilesOf(riderId).first().methods +=
            StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        return riderId
    }

    private fun texts(view: View): List<String> = when {
        view is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true).flatMap { node ->
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
        }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun walletShowsTheCreditsAndClosesWithItsResult() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val riderId = signIn(component, "+46700000136")
        server.payments.creditsOf(riderId) += StubPayments.Credit(25, null)
        // The rider holds a month pass: the zone's ride plans mark it applied.
        server.payments.ridePlanGroups["zone-1"] = listOf(mapOf("category" to "top-sellers", "isNew" to false, "ridePlans" to listOf(mapOf(
            "id" to "plan-1", "name" to "one_month_pass", "description" to "30 days of rides", "price" to 19900, "currency" to "SEK",
            "applied" to true, "active" to true, "expireAt" to 0, "recurrent" to true, "minutesIncluded" to 0,
            "minutesLeft" to 0, "cancelled" to false, "zoneId" to "zone-1", "canCancelImmediately" to false,
            "discountAmount" to 0, "discountedBillingCyclesCount" to 0, "selected" to false, "fullPeriod" to 30,
            "periodUnit" to "PERIOD_UNIT_DAY", "regionKey" to "central", "regionName" to "Central", "tags" to emptyList<String>(),
            "productType" to "period_pass", "periodPassParams" to mapOf("minutesPerDay" to 60, "ridesPerDay" to 0, "minutesPerRide" to 0),
        ))))
        // The wallet's pay-as-you-go card, switched on as the QA menu does.
        component.featureOverrides.get().setBooleanOverride(true, "payg_method_card")

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The rider's location, as the location client reports it: the zone there comes from the backend.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        val navController = host.navController
        val home = navController.currentDestination!!.id
        // The home's profile tab, then its wallet tile.
        openProfileTab(activity)
        tapNode({ activity.window.decorView }) { it.config.getOrNull(SemanticsProperties.TestTag) == "profileWalletButtonTestTag" }
        idleUntil { host.childFragmentManager.primaryNavigationFragment is WalletFragment }

        val screen = host.childFragmentManager.primaryNavigationFragment as WalletFragment
        val viewModel = ViewModelProvider(screen)[WalletViewModel::class.java]
        idleUntil { viewModel.getState().run { !isLoading && defaultPaymentMethodDetails != null } && server.requests.any { it.path == "/v1/payments/wallet/credits" } }
        val zone = checkNotNull(component.geoData.get().getState().value)
        assertEquals("zone-1", zone.zoneId)
        assertTrue(viewModel.getState().toString(), viewModel.getState().defaultPaymentMethodDetails != null)
        // The 25 credits, as money of the rider's zone.
        val credits = component.resourceProvider.get().getCurrencyName(ZoneSpeedLimits.toSpeedLimit(zone, 25f))
        idleUntil { viewModel.getState().creditValue == credits }
        assertEquals(credits, viewModel.getState().creditValue)
        idleUntil { credits in texts(screen.requireView()) }
        assertTrue(texts(screen.requireView()).toString(), credits in texts(screen.requireView()))
        // The pass card tells of the rider's current pass (the pass keeper loads the zone's plans).
        val current = component.resourceProvider.get().getFormattedString(R.string.changePlanDialogPasSubtitle)
        idleUntil { current in texts(screen.requireView()) }
        assertEquals(current, viewModel.getState().solvaRenStatusTitle)
        // Picking "Pay per kilometre" on the pay-as-you-go card sets the rider's pricing preference.
        tapNode({ screen.view }) { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Pay per kilometre" } }
        idleUntil { server.payments.paygPricingPreference[riderId] == "per_distance" }
        assertEquals("per_distance", server.payments.paygPricingPreference[riderId])

        // Back closes the wallet and hands the screen below whether a voucher changed.
        viewModel.onBackPressed()
        idleUntil { navController.currentDestination?.id == home }
        assertEquals(home, navController.currentDestination?.id)
        assertEquals(false, navController.currentBackStackEntry?.savedStateHandle?.get<Boolean>("voucher_changed"))
    }

    @Test
    fun aVoucherLinkOpensTheWalletFromTheAppsNavigationAndRedeemsTheCode() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val riderId = signIn(component, "+46700000137")
        server.payments.voucherCodes["SPRING"] = StubPayments.Voucher("voucher-1", "Spring rides", "Two free unlocks", "ride", "available", 1_800_000_000_000L)

        // The link reaches the deep-link router, the navigation manager and MainActivity's own routing.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.example/voucher/SPRING"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Navigation waits for the rider's zone.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        idleUntil { server.payments.vouchersOf(riderId).isNotEmpty() }
        assertEquals(R.id.vouchersBottomSheet, host.navController.currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is WalletFragment)
        assertEquals(listOf("voucher-1"), server.payments.vouchersOf(riderId).map { it.id })
        // The redeemed voucher is listed; tapping it makes it the one the rider's rides use.
        val screen = host.childFragmentManager.primaryNavigationFragment as WalletFragment
        tapNode({ screen.view }) { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == "Spring rides" } }
        idleUntil { server.payments.vouchersOf(riderId).single().status == "active" }
        assertEquals("active", server.payments.vouchersOf(riderId).single().status)
    }
}
