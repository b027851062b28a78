package io.bratavo.voi.subscription

import android.app.Application
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.view.descendants
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.result.Result2
import io.bratavo.common.data.backend.BackendException
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification.PelsanixVerificationFragment
import io.bratavo.voi.pendingPayments.PendingPayment
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import io.bratavo.voi.subscription.ui.SolvaRenFragment
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pendingpayments.AnalyticsFlow
import io.bratavo.voi.appLink

/**
 * From the start: the pass details link opens the named pass in the rider's zone; buying it
 * there (a dismissed confirmation is asked again) charges the default card, makes it the rider's pass and
 * leaves the pass screens; the pass link's list then shows it, and its menu's refund goes through the pass's
 * cancellation page to the backend, after which the rider holds no pass. A Braintree card that asks for
 * 3-D Secure hands the purchase back for the rider to confirm, and an unknown plan is refused. A
 * Pelsanix (carrier billing) method asks for the PIN the carrier texted on the verification sheet.
 */
@RunWith(ManifestStartRunner::class)
class RidePlanPurchaseTest {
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

    private val component get() = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent

    private fun signIn(phone: String, method: StubPayments.Method = StubPayments.Method("card-1", "visa", "1111", "braintree", default = true)): String {
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(server.registerRider(phone, "$phone@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        // Animations off, as in the other screen tests: a screen's endless Lottie animation would keep Robolectric's idle drawing frames.
        android.provider.Settings.Global.putFloat(ApplicationProvider.getApplicationContext<Application>().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        return server.riderIdOf(phone)!!.also {
            server.payments.profilesOf(it).first().methods += method
        }
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** Taps the on-screen element showing [text], once, when one shows enabled (a disabled button can't be tapped). */
    private fun tap(text: String) {
        var tapped = false
        idleUntil { tapped || (findAndTap(text) != null).also { tapped = it } }
    }

    private fun semanticsNodes() =
        WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
            .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

    private fun findAndTap(text: String) =
        semanticsNodes()
            .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && node.config.getOrNull(SemanticsActions.OnClick) != null &&
                SemanticsProperties.Disabled !in node.config }
            ?.also { it.config[SemanticsActions.OnClick].action!!.invoke() }

    @Test
    fun passFromThePassDetailsLinkIsBoughtWithTheDefaultCard() {
        val riderId = signIn("+46700000037")
        server.payments.ridePlanPrices["month-pass"] = 19900 to "SEK"
        server.payments.passDetailPages["zone-1"] = mapOf("month-pass" to mapOf(
            "id" to "month-pass", "title" to listOf(mapOf("content" to "Month pass")), "description" to emptyList<Any>(), "price" to "199 kr", "strikethroughPrice" to "249 kr",
            "specifications" to mapOf("title" to "Includes", "bullets" to emptyList<Any>()), "purchaseAction" to mapOf("callToAction" to "Buy pass"),
        ))
        // The zone's ride plans, which the pass keeper (the wallet's pass card) reads the rider's pass from.
        server.payments.ridePlanGroups["zone-1"] = listOf(mapOf("category" to "top-sellers", "isNew" to false, "ridePlans" to listOf(mapOf(
            "id" to "month-pass", "name" to "one_month_pass", "description" to "30 days of rides", "price" to 19900, "currency" to "SEK",
            "applied" to false, "active" to true, "expireAt" to 0, "recurrent" to true, "minutesIncluded" to 0,
            "minutesLeft" to 0, "cancelled" to false, "zoneId" to "zone-1", "canCancelImmediately" to false,
            "discountAmount" to 0, "discountedBillingCyclesCount" to 0, "selected" to false, "fullPeriod" to 30,
            "periodUnit" to "PERIOD_UNIT_DAY", "regionKey" to "central", "regionName" to "Central", "tags" to emptyList<String>(),
            "productType" to "period_pass", "periodPassParams" to mapOf("minutesPerDay" to 60, "ridesPerDay" to 0, "minutesPerRide" to 0),
        ))))

        val link = appLink("bratavo://pass_details?product_name=Month%20pass")
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SolvaRenFragment }
        // The pass's detail shows the price its price replaces.
        idleUntil { semanticsNodes().any { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "249 kr" } == true } }

        // A confirmation the rider dismisses (back) is asked again on the next Buy.
        tap("Buy pass")
        idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.activity.ComponentDialog).onBackPressedDispatcher.onBackPressed()
        idleUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing != true }
        // The pass is bought after the rider confirms, and the pass screens close.
        tap("Buy pass")
        tap(activity.getString(android.R.string.ok))
        idleUntil { server.payments.ridePlanReceipts(riderId).isNotEmpty() && host.childFragmentManager.primaryNavigationFragment !is SolvaRenFragment }
        assertEquals("month-pass", server.payments.ridePlanReceipts(riderId).single()["name"])
        // The bought pass is the rider's pass (the backend's ride plans mark it applied).
        val passKeeper = component.passKeeper.get()
        idleUntil { passKeeper.state.value is app.subscription.PassKeeper.PassState.Active }
        assertEquals("month-pass", (passKeeper.state.value as app.subscription.PassKeeper.PassState.Active).ridePlan.id)

        // The pass link's list shows the rider's pass; its menu's refund opens the pass's cancellation page,
        // whose refund reaches the backend and goes back to the list.
        server.payments.passListPages["zone-1"] = mapOf("active" to mapOf("header" to mapOf("title" to "Your passes"), "stacks" to listOf(mapOf(
            "title" to "Month pass", "status" to mapOf("text" to emptyList<Any>()), "style" to "active", "items" to emptyList<Any>(),
            "menu" to mapOf("title" to "Manage pass", "actions" to listOf(mapOf("id" to "month-pass", "type" to "refund", "title" to "Refund pass")))))))
        server.payments.passCancellationPages["month-pass"] = mapOf("title" to "Cancel your pass", "body" to listOf(mapOf("content" to "It ends now.")),
            "stopRenewalCallToAction" to "Stop renewal", "refundCallToAction" to "Refund")
        controller.newIntent(appLink("bratavo://pass"))
        tap("Manage pass")
        tap("Refund pass")
        tap("Refund")
        idleUntil { server.payments.passCancellations[riderId] != null }
        assertEquals(listOf("month-pass" to "refund"), server.payments.passCancellations[riderId])
        // A refunded pass is the rider's no more.
        idleUntil { passKeeper.state.value == app.subscription.PassKeeper.PassState.Inactive }
        tap("Manage pass")
        controller.close()
    }

    @Test
    fun aPassPaidByCarrierBillingIsBoughtWithThePinTheCarrierTexted() {
        val riderId = signIn("+46700000039", StubPayments.Method("carrier-1", "carrier_billing", "0039", "pelsanix", default = true))
        server.payments.ridePlanPrices["month-pass"] = 19900 to "SEK"
        server.payments.passDetailPages["zone-1"] = mapOf("month-pass" to mapOf(
            "id" to "month-pass", "title" to listOf(mapOf("content" to "Month pass")), "description" to emptyList<Any>(), "price" to "199 kr",
            "specifications" to mapOf("title" to "Includes", "bullets" to emptyList<Any>()), "purchaseAction" to mapOf("callToAction" to "Buy pass"),
        ))
        val controller = Robolectric.buildActivity(MainActivity::class.java, appLink("bratavo://pass_details?product_name=Month%20pass")).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SolvaRenFragment }

        tap("Buy pass")
        tap(activity.getString(android.R.string.ok))
        idleUntil { host.childFragmentManager.primaryNavigationFragment is PelsanixVerificationFragment }
        val pin = server.payments.pelsanixPins.values.single { it.second == "0039" }.first
        idleUntil { textFields().any() }
        textFields().first().config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(pin))
        // A rider takes more than 5 s to read the text and type its PIN: by then the pass detail's state flow has stopped,
        // so the verified purchase is finished when the detail shows again, whose way out no screen would take before.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6))
        tap(activity.getString(R.string.pelsanix_verification_verify_button))
        idleUntil { server.payments.ridePlanReceipts(riderId).isNotEmpty() && host.childFragmentManager.primaryNavigationFragment !is SolvaRenFragment }
        assertEquals("month-pass", server.payments.ridePlanReceipts(riderId).single()["name"])
        // The activity ends with the test: left running, its loading overlay, shown 300 ms on, would open over the next test's screen.
        controller.close()
    }

    @Test
    fun aPassOpenedFromTheListIsShownAgainBackFromThePaymentMethods() {
        val riderId = signIn("+46700000040")
        server.payments.profilesOf(riderId).first().methods.clear()
        server.payments.passDetailPages["zone-1"] = mapOf("month-pass" to mapOf(
            "id" to "month-pass", "title" to listOf(mapOf("content" to "Month pass")), "description" to emptyList<Any>(), "price" to "199 kr",
            "specifications" to mapOf("title" to "Includes", "bullets" to emptyList<Any>()), "purchaseAction" to mapOf("callToAction" to "Buy pass"),
        ))
        server.payments.passListPages["zone-1"] = mapOf("available" to mapOf(
            "title" to "Passes", "pricing" to mapOf("title" to "Prices", "description" to emptyList<Any>(), "zonePricing" to mapOf("title" to "Central", "bullets" to emptyList<Any>())),
            "categories" to listOf(mapOf("name" to "Popular", "description" to emptyList<Any>(), "products" to listOf(
                mapOf("id" to "month-pass", "title" to "Month pass", "price" to "199 kr", "bullets" to emptyList<Any>())))),
        ))
        val controller = Robolectric.buildActivity(MainActivity::class.java, appLink("bratavo://pass")).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SolvaRenFragment }

        // The list's pass opens its detail, whose add method opens the payment methods; back from them is the detail again.
        tap("Month pass")
        tap("+")
        idleUntil { host.childFragmentManager.primaryNavigationFragment !is SolvaRenFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SolvaRenFragment }
        idleUntil { semanticsNodes().any { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == "Buy pass" } == true } }
        controller.close()
    }

    /** A purchase the backend refuses (a pass it has no price for) shows its error dialog's title and message, which Got it closes. */
    @Test
    fun aRefusedPurchaseShowsTheErrorDialog() {
        signIn("+46700000041")
        server.payments.passDetailPages["zone-1"] = mapOf("day-pass" to mapOf(
            "id" to "day-pass", "title" to listOf(mapOf("content" to "Day pass")), "description" to emptyList<Any>(), "price" to "49 kr",
            "specifications" to mapOf("title" to "Includes", "bullets" to emptyList<Any>()), "purchaseAction" to mapOf("callToAction" to "Buy day pass"),
        ))
        val controller = Robolectric.buildActivity(MainActivity::class.java, appLink("bratavo://pass_details?product_name=Day%20pass")).setup()
        val activity = controller.get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)

        tap("Buy day pass")
        tap(activity.getString(android.R.string.ok))
        val shows = { text: String -> semanticsNodes().any { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true } }
        idleUntil { shows(activity.getString(R.string.backend_error_generic_title)) && shows(activity.getString(R.string.common_generic_error)) }
        tap(activity.getString(R.string.got_it))
        idleUntil { !shows(activity.getString(R.string.backend_error_generic_title)) }
        controller.close()
    }

    private fun textFields() =
        WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
            .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
            .filter { it.config.getOrNull(SemanticsActions.SetText) != null }

    @Test
    fun aPurchaseTheCardMustConfirmIsHandedBackAndAnUnknownPlanIsRefused() = runBlocking {
        signIn("+46700000038")
        server.payments.ridePlanPrices["month-pass"] = 19900 to "SEK"
        val dataSource = component.pendingPaymentsKeeper.get()

        server.payments.requireAuthentication = true
        val pending = (dataSource.createPayment("month-pass", "zone-1", "purchase-2", null) as Result2.Success).value
            as PendingPayment.Braintree3dsPayment
        server.payments.requireAuthentication = false
        assertEquals("199.00", pending.amount)
        assertEquals(AnalyticsFlow.VOI_PASS_PURCHASE, pending.paymentUseCase)
        assertTrue(!server.payments.charge(pending.chargeId)!!.paid)

        val unknown = dataSource.createPayment("year-pass", "zone-1", "purchase-3", null)
        assertTrue((unknown as Result2.Failure).error is BackendException)
    }
}
