package io.bratavo.voi

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.NavHostFragment
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.descendants
import androidx.test.core.app.ApplicationProvider
import app.dorlenex.ActionStatus
import app.AppComponent
import app.result.Result2
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.dorleNex.DorleNexFragment
import io.bratavo.voi.help.HelpSubmenuFragment
import io.bratavo.voi.help.faq.FaqMenuFragment
import io.bratavo.voi.obvador.ReferralCodeStore
import io.bratavo.voi.payment.ui.add.ManagePaymentMethodsHostFragment
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.stubserver.StubPayments
import io.bratavo.voi.wallet.WalletFragment
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.runBlocking

/**
 * A link that opens the app reaches MainActivity's deep-link handler, at launch and while
 * the activity runs; a referral link leaves its code in the app's referral store, and the help, FAQ
 * and payment links open their screens.
 */
@RunWith(ManifestStartRunner::class)
class DeepLinkTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer().apply { addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 0, topSpeedsKmh = 20 to 15)) }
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
    fun referralLinksReachTheReferralStore() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.example/redeemReferral?giss=FRIEND42"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
            .setPackage(app.packageName)
        val target = checkNotNull(app.packageManager.resolveActivity(link, 0)).activityInfo
        assertEquals(MainActivity::class.java.name, target.name)
        val launch = Intent(link).setClassName(app, target.name)
        val controller = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        ShadowLooper.idleMainLooper()

        val store = ((app as VoiApplication).get() as AppComponent).referralCodeStore.get()
        assertEquals(ReferralCodeStore.RedeemState.NeverRedeemed("FRIEND42"), store.redeemState.value)

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://open.app.example/redeemReferral?giss=SECOND7")))
        ShadowLooper.idleMainLooper()
        assertEquals(ReferralCodeStore.RedeemState.NeverRedeemed("SECOND7"), store.redeemState.value)
    }

    /**
     * The help link, from another screen, brings the home back on its help tab (the tree's ActionLambda opens
     * nav_item_help for it) once the rider's zone is known; the FAQ link then opens the FAQ topics.
     */
    @Test
    fun theHelpAndFaqLinksOpenTheirScreens() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as VoiApplication).get() as AppComponent
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider("+46700000391", "help@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)

        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        // From another screen: the link brings the home back.
        host.navController.navigate(R.id.settings_fragment)
        ShadowLooper.idleMainLooper()
        controller.newIntent(appLink("bratavo://help"))
        fun help() = host.childFragmentManager.primaryNavigationFragment?.childFragmentManager?.findFragmentByTag("home_help")
        val end = System.currentTimeMillis() + 30_000
        while (help() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(R.id.home_label, host.navController.currentDestination?.id)
        assertTrue(help() is HelpSubmenuFragment)

        controller.newIntent(appLink("bratavo://faq"))
        ShadowLooper.idleMainLooper()
        assertTrue(host.childFragmentManager.primaryNavigationFragment is FaqMenuFragment)
    }

    /**
     * The payment link opens the payment methods host: on adding a method while the rider has none, on the
     * rider's methods once the wallet has fetched a default one.
     */
    @Test
    fun thePaymentLinkOpensAddingAMethodThenThePaymentMethods() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as VoiApplication).get() as AppComponent
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider("+46700000392", "pay@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        fun link(uri: String, done: () -> Boolean) {
            controller.newIntent(appLink(uri))
            val end = System.currentTimeMillis() + 30_000
            while (!done() && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
        }
        fun paymentHost() = host.childFragmentManager.primaryNavigationFragment as? ManagePaymentMethodsHostFragment
        fun addOnly() = checkNotNull(paymentHost()).arguments?.getBoolean("io.bratavo.payment_add_only") ?: false

        link("bratavo://payment") { paymentHost() != null }
        assertEquals(true, addOnly())

        // The rider gets a default card; the wallet link's wallet fetches it.
        server.payments.profilesOf(server.riderIdOf("+46700000392")!!).first().methods +=
            StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        link("bratavo://wallet") {
            host.childFragmentManager.primaryNavigationFragment is WalletFragment && component.paymentManager.get().getPaymentMethodsLiveData().value == true
        }
        link("bratavo://payment") { paymentHost() != null }
        assertEquals(false, addOnly())
    }

    /**
     * The ride mode link opens the ride mode screen on the rider's setting from the backend (the two modes, each with its top speed in the zone);
     * picking the default mode sets it at the backend and closes the screen.
     */
    @Test
    fun theRideModeLinkOpensTheRideModesAndAPickIsSaved() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as VoiApplication).get() as AppComponent
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi
            .completeSignIn(SignInCompleteRequest(server.registerRider("+46700000393", "modes@example.com"), null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        component.geoData.get().getState().observeForever { }
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        fun nodes() = (controller.get().window.decorView as android.view.ViewGroup).descendants.filterIsInstance<RootForTest>()
            .flatMap { it.semanticsOwner.getAllSemanticsNodes(true) }.toList()
        fun node(text: String) = nodes().firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        fun idleUntil(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 30_000
            while (!done() && System.currentTimeMillis() < end) {
                ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofMillis(20))
                Thread.sleep(20)
            }
            assertTrue("at ${host.navController.currentDestination?.label}: ${nodes().map { it.config.getOrNull(SemanticsProperties.Text) }}", done())
        }
        idleUntil { component.geoData.get().getState().value != null }

        controller.newIntent(appLink("bratavo://dorlenex"))
        val default = controller.get().getString(R.string.ride_mode_title_default)
        idleUntil { node(default) != null && node(controller.get().getString(R.string.ride_mode_title_beginner)) != null }
        assertTrue(host.childFragmentManager.primaryNavigationFragment is DorleNexFragment)
        // Each mode shows its top speed in the zone (the zone's speed config).
        idleUntil { node(controller.get().getString(R.string.ride_mode_default_threshold_value)) != null && node(controller.get().getString(R.string.ride_mode_beginner_threshold_value)) != null }

        checkNotNull(node(default)).config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { runBlocking { component.backendClient.get().getDorleNexConfig("zone-1", null) }.let { it is Result2.Success && it.value.dorleNex == ActionStatus.DEFAULT } }
        idleUntil { host.childFragmentManager.primaryNavigationFragment !is DorleNexFragment }
    }

    /**
     * The link-e-mail link (an existing account's sign-in token, the linking token of a code mailed to the
     * account's address, and the code) opens the link screen, which checks the code at the backend: the account is
     * linked, the rider signed in, and the screen leaves for the home.
     */
    @Test
    fun theLinkEmailLinkLinksTheAccountAndSignsTheRiderIn() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as VoiApplication).get() as AppComponent
        val signInToken = server.registerRider("+46700000394", "link@example.com")
        val linking = runBlocking { component.backendClient.get().startAccountVerification(signInToken, "email") } as Result2.Success<app.login.LinkAccountVerification>
        val code = checkNotNull(server.smsCodeSentTo("link@example.com"))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = controller.get().supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        var opened = false
        host.navController.addOnDestinationChangedListener { _, destination, _ -> opened = opened || destination.id == R.id.id_7f0a05d4 }

        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(
            "https://open.app.example/linkEmail?signInToken=$signInToken&verificationToken=${linking.value.token}&code=$code")))
        val end = System.currentTimeMillis() + 30_000
        while (!(opened && component.userSettings.get().getAuthToken() != null && host.navController.currentDestination?.id == R.id.home_label) &&
            System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }

        assertTrue(opened)
        assertTrue(component.userSettings.get().getAuthToken() != null)
        // The linking code was used up by the sign-in that linked the account.
        assertEquals(null, server.smsCodeSentTo("link@example.com"))
        assertEquals(R.id.home_label, host.navController.currentDestination?.id)
    }
}
