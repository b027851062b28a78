package io.bratavo.voi.pendingPayments

import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.account.SettingsState
import app.account.SettingsViewModel
import app.navigation2.PaymentApp
import app.databinding.DebtPaymentsBindingBase
import app.databinding.ThreeDSPaymentBinding
import app.resources.CurrencyAmount
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.payment.ui.paymentmethods.pelsanix.verification.PelsanixVerificationFragment
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.settings.SettingsFragment
import io.bratavo.voi.settings.openSettingsFromProfile
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import io.bratavo.voi.stubserver.StubStripeApi
import com.stripe.android.core.networking.ConnectionFactory
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import io.bratavo.voi.appLink

/**
 * From the start: deleting an account that owes a debt is refused; the refusal's pay action
 * opens the debt payment screen with the debt, and paying there charges the default card and
 * clears the debt; a debt charged to carrier billing (Pelsanix) is confirmed with the texted PIN on the PIN sheet.
 */
@RunWith(ManifestStartRunner::class)
class DebtPaymentScreenTest {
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

    /** Idles the main looper until [done], for up to about ten seconds of real time (screen animations move the looper's clock on). */
    private fun idleUntil(done: () -> Boolean) {
        var rounds = 0
        while (!done() && rounds++ < 500) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** Taps the control showing [text] in any window, once it shows. */
    private fun tapWhenShown(text: String) {
        var tapped = false
        idleUntil {
            tapped || WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
                .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
                .firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true && node.config.getOrNull(SemanticsActions.OnClick) != null }
                ?.also { it.config[SemanticsActions.OnClick].action!!.invoke(); tapped = true } != null
        }
    }

    @Test
    fun debtIsPaidFromTheRefusedAccountDeletion() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val signInToken = server.registerRider("+46700000035", "debtor@example.com")
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        component.sessionStore.get().requestProfileFetch()
        val riderId = server.riderIdOf("+46700000035")!!
        server.payments.profilesOf(riderId).first().methods += StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        server.payments.addCharge(StubPayments.Charge("charge-1", riderId, "DEBT", 1250, "SEK", "2026-12-01T10:00:00Z", needsAuthentication = false))

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The settings show once the rider's zone is known, from where the location client puts the rider.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        openSettingsFromProfile(activity)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        val settings = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment as SettingsFragment)[SettingsViewModel::class.java]
        idleUntil { settings.state.value is SettingsState.Loaded }
        settings.onDeleteAccountClicked()
        settings.onConfirmDeleteAccountClicked()

        // The refusal dialog's pay action opens the debt screen.
        val pay = activity.getString(2132017681)
        tapWhenShown(pay)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as DebtPaymentsFragment
        val binding = DataBindingUtil.getBinding<DebtPaymentsBindingBase>(screen.requireView())!!
        val total = component.resourceProvider.get().formatAmount(CurrencyAmount(1250, "SEK"))
        idleUntil { binding.titleText.text.toString() == total && binding.recyclerView.adapter?.itemCount == 1 }

        // Paying charges the default card at once and clears the debt on the screen.
        binding.actionButton.performClick()
        idleUntil { server.payments.charge("charge-1")!!.paid && binding.recyclerView.adapter?.itemCount == 0 }
        assertEquals("", binding.titleText.text.toString())
    }

    /** From the home: a rider who owes two debts sees the home's debt card, whose button opens its link, the debt screen listing both. */
    @Test
    fun theHomesDebtCardOpensTheDebtScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(server.registerRider("+46700000039", "card@example.com"), null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        server.payments.addCharge(StubPayments.Charge("charge-5", server.riderIdOf("+46700000039")!!, "DEBT", 600, "SEK", "2026-12-01T10:00:00Z", needsAuthentication = false))
        server.payments.addCharge(StubPayments.Charge("charge-6", server.riderIdOf("+46700000039")!!, "DEBT", 400, "SEK", "2026-11-01T10:00:00Z", needsAuthentication = false))

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val pay = app.getString(R.string.card_ride_pending_payments_button)
        tapWhenShown(pay)
        // The card's link goes to the app, which opens the debt screen with the debt.
        var link: Intent? = null
        idleUntil { (link ?: shadowOf(activity).nextStartedActivity?.takeIf { it.data?.scheme == "bratavo" }.also { link = it }) != null }
        assertEquals("bratavo://debt", link!!.dataString)
        controller.newIntent(link!!)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment }
        val binding = DataBindingUtil.getBinding<DebtPaymentsBindingBase>((host.childFragmentManager.primaryNavigationFragment as DebtPaymentsFragment).requireView())!!
        // Both debts are drawn as rows of the list, and the pay button shows the word of the home debt card's pay button.
        idleUntil { binding.recyclerView.adapter?.itemCount == 2 }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        assertEquals(2, binding.recyclerView.childCount)
        assertEquals(app.getString(R.string.card_ride_pending_payments_button), binding.actionButton.text.toString())
        controller.close()
    }

    /**
     * With 3-D Secure, from the debt link: the provider asks the rider to authenticate a debt payment made with a
     * Bancontact method; the 3-D Secure screen sends the rider to the provider's page, whose return
     * link confirms the payment, and the screen goes back to the paid debt.
     */
    @Test
    fun aDebtTheProviderAsksToAuthenticateIsPaidThroughThe3dsScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        val signInToken = server.registerRider("+46700000036", "sca@example.com")
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val riderId = server.riderIdOf("+46700000036")!!
        server.payments.profilesOf(riderId).first().methods += StubPayments.Method("bc-1", "bancontact_mobile", "", "adyen", default = true)
        server.payments.addCharge(StubPayments.Charge("charge-2", riderId, "DEBT", 900, "SEK", "2026-12-01T10:00:00Z", needsAuthentication = true))
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = PaymentApp.BANCONTACT.packageName })

        // The debt link opens the debt screen once the rider's zone is known.
        val controller = Robolectric.buildActivity(MainActivity::class.java, appLink("bratavo://debt")).setup()
        val activity = controller.get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as DebtPaymentsFragment
        val binding = DataBindingUtil.getBinding<DebtPaymentsBindingBase>(screen.requireView())!!
        idleUntil { binding.recyclerView.adapter?.itemCount == 1 }

        binding.actionButton.performClick()
        var page: Intent? = null
        idleUntil { host.childFragmentManager.primaryNavigationFragment is ThreeDSPaymentFragment && shadowOf(activity).peekNextStartedActivity()?.also { page = it } != null }
        assertEquals(Intent.ACTION_VIEW, page!!.action)
        assertFalse(server.payments.charge("charge-2")!!.paid)

        // The provider's page sends the rider back to the app with its redirect result.
        controller.newIntent(Intent(Intent.ACTION_VIEW, page!!.data))
        idleUntil { server.payments.charge("charge-2")!!.paid && host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment }
        val back = host.childFragmentManager.primaryNavigationFragment as DebtPaymentsFragment
        val shown = DataBindingUtil.getBinding<DebtPaymentsBindingBase>(back.requireView())!!
        idleUntil { shown.recyclerView.adapter?.itemCount == 0 }
    }

    /**
     * With Stripe's 3-D Secure: a debt the card must authenticate opens the 3-D Secure screen, which has Stripe confirm
     * the payment intent the stub made (StubStripeApi); Stripe's relay screen hands the result back, the payment is
     * confirmed at the stub and the screen goes back to the paid debt.
     */
    @Test
    fun aDebtTheCardMustAuthenticateIsPaidThroughStripe() {
        val (activity, binding) = openStripeDebt("+46700000038", "stripe3ds@example.com", "card-4", "charge-4")
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment

        val stripe = StubStripeApi().also { ConnectionFactory.Default.connectionOpener = it }
        try {
            binding.actionButton.performClick()
            runStripeRelay(activity) { assertTrue(host.childFragmentManager.primaryNavigationFragment is ThreeDSPaymentFragment) }
            idleUntil { server.payments.charge("charge-4")!!.paid && host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment }
            assertTrue(stripe.requests.any { it.startsWith("POST /v1/payment_intents/") })
        } finally {
            ConnectionFactory.Default.connectionOpener = ConnectionFactory.ConnectionOpener.Default
        }
    }

    /**
     * With Stripe's 3-D Secure, failed: the card's authentication fails and Stripe gives the payment intent back
     * unpaid with no payment error; the 3-D Secure screen shows its error block with a retry, and the debt stays unpaid.
     */
    @Test
    fun aFailedStripeAuthenticationWithoutAnErrorOffersARetry() {
        val (activity, binding) = openStripeDebt("+46700000040", "stripe3dsfail@example.com", "card-7", "charge-7")
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment

        // Stripe answers the intent as needing another payment method, without a last payment error.
        StubStripeApi().also { it.paymentIntentStatus = "requires_payment_method"; ConnectionFactory.Default.connectionOpener = it }
        try {
            binding.actionButton.performClick()
            runStripeRelay(activity)
            // The 3-D Secure screen stays, showing the error block whose action tries again.
            val screen = DataBindingUtil.getBinding<ThreeDSPaymentBinding>((host.childFragmentManager.primaryNavigationFragment as ThreeDSPaymentFragment).requireView())!!
            idleUntil { screen.errorBlock.root.visibility == android.view.View.VISIBLE && screen.errorBlock.actionButton.text.toString() == activity.getString(R.string.try_again) }
            assertFalse(server.payments.charge("charge-7")!!.paid)
        } finally {
            ConnectionFactory.Default.connectionOpener = ConnectionFactory.ConnectionOpener.Default
        }
    }

    /** Signs a new rider in with a default Stripe card and a debt that the card must authenticate, and opens the debt screen on it. */
    private fun openStripeDebt(phone: String, email: String, cardId: String, chargeId: String): Pair<MainActivity, DebtPaymentsBindingBase> {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        val signInToken = server.registerRider(phone, email)
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val riderId = server.riderIdOf(phone)!!
        server.payments.profilesOf(riderId).first().methods += StubPayments.Method(cardId, "visa", "4242", "stripe", default = true)
        server.payments.addCharge(StubPayments.Charge(chargeId, riderId, "DEBT", 800, "SEK", "2026-12-01T10:00:00Z", needsAuthentication = true))

        val activity = Robolectric.buildActivity(MainActivity::class.java, appLink("bratavo://debt")).setup().get()
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment }
        val binding = DataBindingUtil.getBinding<DebtPaymentsBindingBase>((host.childFragmentManager.primaryNavigationFragment as DebtPaymentsFragment).requireView())!!
        idleUntil { binding.recyclerView.adapter?.itemCount == 1 }
        return activity to binding
    }

    /**
     * Waits for Stripe's relay screen (internal to the SDK) to start, runs [started], then runs the relay screen, which
     * finishes at once with the result it was given, and hands that result back to [activity].
     */
    private fun runStripeRelay(activity: MainActivity, started: () -> Unit = {}) {
        var relayStart: org.robolectric.shadows.ShadowActivity.IntentForResult? = null
        // Kept once found: idleUntil asks its condition again when done, and the next start is taken off the list.
        idleUntil {
            relayStart = relayStart ?: shadowOf(activity).nextStartedActivityForResult?.takeIf { it.intent.component?.className == "com.stripe.android.view.PaymentRelayActivity" }
            relayStart != null
        }
        started()
        @Suppress("UNCHECKED_CAST")
        val relay = Robolectric.buildActivity(Class.forName(relayStart!!.intent.component!!.className) as Class<android.app.Activity>, relayStart!!.intent).create().get()
        shadowOf(activity).receiveResult(relayStart!!.intent, shadowOf(relay).resultCode, shadowOf(relay).resultIntent)
    }

    /** By carrier billing: paying a debt with a Pelsanix method opens the PIN sheet, whose texted PIN pays it, and the sheet closes. */
    @Test
    fun aDebtChargedToCarrierBillingIsPaidWithTheTextedPin() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val component = (app as BaseApplication).get() as AppComponent
        val signInToken = server.registerRider("+46700000037", "carrier@example.com")
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val riderId = server.riderIdOf("+46700000037")!!
        server.payments.profilesOf(riderId).first().methods += StubPayments.Method("carrier-1", "carrier_billing", "0037", "pelsanix", default = true)
        server.payments.addCharge(StubPayments.Charge("charge-3", riderId, "DEBT", 700, "SEK", "2026-12-01T10:00:00Z", needsAuthentication = false))

        val controller = Robolectric.buildActivity(MainActivity::class.java, appLink("bratavo://debt")).setup()
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment }
        val binding = DataBindingUtil.getBinding<DebtPaymentsBindingBase>((host.childFragmentManager.primaryNavigationFragment as DebtPaymentsFragment).requireView())!!
        idleUntil { binding.recyclerView.adapter?.itemCount == 1 }

        binding.actionButton.performClick()
        idleUntil { host.childFragmentManager.primaryNavigationFragment is PelsanixVerificationFragment }
        val nodes = {
            WindowManagerGlobal.getInstance().windowViews.filterIsInstance<ViewGroup>()
                .flatMap { root -> root.descendants.filterIsInstance<ViewRootForTest>().toList() }
                .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }
        }
        idleUntil { nodes().any { it.config.getOrNull(SemanticsActions.SetText) != null } }
        nodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!
            .invoke(androidx.compose.ui.text.AnnotatedString(server.payments.pelsanixPins["charge-3"]!!.first))
        val verify = app.getString(R.string.pelsanix_verification_verify_button)
        // Tapped once: idleUntil asks its condition again when done, and a second tap would pay and close twice.
        var tapped = false
        idleUntil {
            tapped || nodes().firstOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == verify } == true &&
                node.config.getOrNull(SemanticsActions.OnClick) != null && SemanticsProperties.Disabled !in node.config }
                ?.also { it.config[SemanticsActions.OnClick].action!!.invoke(); tapped = true } != null
        }
        // The paid PIN sheet closes to the debt screen.
        idleUntil { server.payments.charge("charge-3")!!.paid && host.childFragmentManager.primaryNavigationFragment !is PelsanixVerificationFragment }
        assertTrue(host.childFragmentManager.primaryNavigationFragment.toString(), host.childFragmentManager.primaryNavigationFragment is DebtPaymentsFragment)
    }
}
