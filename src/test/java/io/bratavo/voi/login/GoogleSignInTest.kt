package io.bratavo.voi.login

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.analytics3.NavigationAction
import app.result.Result2
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Status
import com.selviren.mobile.sdk.api.signin.KlarnaSignInSDK
import com.selviren.mobile.sdk.api.signin.model.KlarnaSignInToken
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import io.bratavo.voi.web.WebViewFragment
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

/**
 * From the start: the login host's Google option opens Google's sign-in screen (Play services, answered here
 * as it answers: the account with its server auth code); the code signs a new rider in, or, for an account
 * signed up by phone, opens the link-account screen, whose Continue sends an SMS code to the account's phone that
 * links the account and signs the rider in; for an account signed up by e-mail, the code is mailed and typed on the
 * link-e-mail screen. The Klarna option's id token (the Klarna sign-in stand-in's) signs a new rider in too.
 */
@RunWith(ManifestStartRunner::class)
class GoogleSignInTest {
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

    private val controller by lazy {
        Settings.Global.putFloat(ApplicationProvider.getApplicationContext<Application>().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        Robolectric.buildActivity(MainActivity::class.java).setup()
    }
    private val activity get() = controller.get()
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment

    private fun nodes(): List<SemanticsNode> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        val roots = global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
        return roots.flatMap { root ->
            root.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            composeNodes(root)
        }
    }

    private fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun <T : Any> waitFor(what: String, probe: () -> T?): T {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            probe()?.let { return it }
            Thread.sleep(20)
        }
        // What the app shows and asked for, so a CI failure says where it stood.
        error("timed out waiting for $what; at ${host.navController.currentDestination?.label}; texts ${runCatching { nodes().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } } }.getOrNull()}; last requests ${server.requests.takeLast(20).map { it.path }}")
    }

    private fun click(what: String, text: String) =
        waitFor(what) { nodes().firstOrNull { node -> text in node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } && node.config.getOrNull(SemanticsActions.OnClick) != null } }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /** The logged-out route to the login host. */
    private fun openLoginHost() {
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label } }
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        assertNull(component.userSettings.get().getAuthToken())
        component.navigationActions.get().navigate(NavigationAction.NavigateToLoggedOut)
        waitFor("the login host") { host.navController.currentDestination?.id?.takeIf { it == R.id.loginHostFragment } }
    }

    /** The logged-out route, the Google option, and Google's answer for [email]'s account (with its server auth [code]). */
    private fun signInWithGoogle(email: String, code: String? = null) {
        openLoginHost()
        click("the Google option", activity.getString(2132017756, activity.getString(2132018190)))
        val signInScreen = waitFor("Google's sign-in screen") { shadowOf(activity).nextStartedActivityForResult }
        val account = GoogleSignInAccount.zaa(
            """{"email":"$email","expirationTime":"${Long.MAX_VALUE / 2}","obfuscatedIdentifier":"$email","grantedScopes":["email"],"serverAuthCode":"${code ?: server.googleAuthCodeFor(email)}"}""",
        )
        shadowOf(activity).receiveResult(signInScreen.intent, Activity.RESULT_OK,
            Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS))
    }

    private fun waitForTheMapSignedIn() {
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label && component.userSettings.get().getAuthToken() != null } }
        assertNotNull(component.userSettings.get().getAuthToken())
    }

    /**
     * A new rider is signed in and asked for marketing consent; the answer leads to the map. Without a phone number
     * the rider counts as signed in: back in the app, its precheck token is fetched (it was only for a phone sign-in).
     */
    @Test
    fun googleAccountSignsANewRiderIn() {
        signInWithGoogle("new.rider@example.com")
        waitFor("the marketing consent") { host.navController.currentDestination?.id?.takeIf { it == R.id.id_7f0a00a4 } }
        click("subscribe", activity.getString(R.string.subscription_button))
        waitForTheMapSignedIn()
        controller.pause().resume()
        waitFor("the precheck token's request") { server.requests.firstOrNull { it.path == "/v1/precheck/token" } }
    }

    /** The Klarna option: the Klarna sign-in's id token signs a new rider in, as Google's code does. */
    @Test
    fun klarnaSignInSignsANewRiderIn() {
        server.signInOptions = listOf(mapOf("type" to "klarna", "clientId" to "klarna-client", "countryCode" to "SE"))
        KlarnaSignInSDK.nextToken = KlarnaSignInToken(server.klarnaIdTokenFor("klarna.rider@example.com"), "klarna-refresh")
        try {
            openLoginHost()
            click("the Klarna option", activity.getString(2132017756, activity.getString(2132018474)))
            waitFor("the marketing consent") { host.navController.currentDestination?.id?.takeIf { it == R.id.id_7f0a00a4 } }
            click("subscribe", activity.getString(R.string.subscription_button))
            waitForTheMapSignedIn()
        } finally {
            KlarnaSignInSDK.nextToken = null
            server.signInOptions = listOf(mapOf("type" to "sms"), mapOf("type" to "google"))
        }
    }

    /**
     * An account active on another device: Google's code opens the login graph's device switch, whose activation signs
     * the rider in as by Google (the stand-in answered no Google sign-in so, and named every activation an SMS one).
     */
    @Test
    fun googleAccountActiveOnAnotherDeviceIsMovedHere() {
        signInWithGoogle("moved.rider@example.com")
        click("subscribe", activity.getString(R.string.subscription_button))
        waitForTheMapSignedIn()
        component.userSettings.get().setAuthToken(null)
        component.lastLoginProviderStore.get().saveProvider(null)
        server.riderWithEmail("moved.rider@example.com")!!.activeOnAnotherDevice = true
        signInWithGoogle("moved.rider@example.com")
        waitFor("the device switch's activate button") { nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "deviceSwitchConfirmationScreenActivateDeviceBtn" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        waitForTheMapSignedIn()
        assertEquals(false, server.riderWithEmail("moved.rider@example.com")!!.activeOnAnotherDevice)
        waitFor("the last login provider") { component.lastLoginProviderStore.get().loadProvider()?.takeIf { it == "8" } }
    }

    /** A code the backend refuses shows its error, whose OK closes it, back on the login options. */
    @Test
    fun aRefusedGoogleCodesErrorIsClosedByItsOk() {
        signInWithGoogle("refused.rider@example.com", "not-a-google-code")
        val ok = activity.getString(2132019021)
        click("the error's OK", ok)
        waitFor("the error to close") { Unit.takeIf { nodes().none { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == ok } } } }
        assertEquals(R.id.loginHostFragment, host.navController.currentDestination?.id)
    }

    /** The login options' legal links open the terms and then the privacy policy in the web view. */
    @Test
    fun theLoginOptionsLegalLinksOpenTheirPagesInTheWebView() {
        openLoginHost()
        for ((link, page) in listOf(0 to R.string.common_terms_and_conditions_url, 1 to R.string.common_privacy_policy_url_v2)) {
            val text = waitFor("the legal links") {
                nodes().firstNotNullOfOrNull { node -> node.config.getOrNull(SemanticsProperties.Text)?.firstOrNull { it.getLinkAnnotations(0, it.length).size == 2 } }
            }
            (text.getLinkAnnotations(0, text.length)[link].item as LinkAnnotation.Clickable).let { it.linkInteractionListener!!.onClick(it) }
            val web = waitFor("the web view") { host.childFragmentManager.primaryNavigationFragment as? WebViewFragment }
            assertEquals(activity.getString(page), web.viewModel.state.value!!.url.toString())
            activity.onBackPressedDispatcher.onBackPressed()
            waitFor("the login host") { host.navController.currentDestination?.id?.takeIf { it == R.id.loginHostFragment } }
        }
    }

    @Test
    fun accountSignedUpByPhoneIsLinkedWithTheSmsCode() {
        server.registerRider("+46700000061", "phone.rider@example.com")
        signInWithGoogle("phone.rider@example.com")
        click("the link screen's Continue", activity.getString(R.string.reusable_button_cta_continue))
        val code = waitFor("the SMS code") { server.smsCodeSentTo("+46700000061") }
        waitFor("the code field") { nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
        waitForTheMapSignedIn()
        // The code linked the account: signing in with Google again goes straight to the map.
        component.userSettings.get().setAuthToken(null)
        signInWithGoogle("phone.rider@example.com")
        waitForTheMapSignedIn()
    }

    /** The link screen's skip makes the Google account one of its own (the stand-in signed it in to the phone account unchecked). */
    @Test
    fun skippingTheLinkMakesTheGoogleAccountItsOwn() {
        server.registerRider("+46700000062", "skip.rider@example.com")
        signInWithGoogle("skip.rider@example.com")
        click("the link screen's Skip", activity.getString(R.string.reusable_button_cta_skip))
        waitFor("the marketing consent") { host.navController.currentDestination?.id?.takeIf { it == R.id.id_7f0a00a4 } }
        click("subscribe", activity.getString(R.string.subscription_button))
        waitForTheMapSignedIn()
        val profile = (runBlocking { component.backendClient.get().fetchProfile() } as Result2.Success).value
        assertEquals("skip.rider@example.com", profile.email)
        assertNull(profile.phoneNumber)
    }

    /** An account signed up by e-mail: the answer's e-mail mask opens the link-e-mail screen, whose mailed code links it. */
    @Test
    fun accountSignedUpByEmailIsLinkedWithTheMailedCode() {
        server.registerRider("", "mail.rider@example.com")
        signInWithGoogle("mail.rider@example.com")
        click("the link screen's Continue", activity.getString(R.string.reusable_button_cta_continue))
        val code = waitFor("the mailed code") { server.smsCodeSentTo("mail.rider@example.com") }
        waitFor("the code field") { nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null } }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
        click("the link-e-mail screen's Continue", activity.getString(2132018156))
        waitForTheMapSignedIn()
    }
}
