package io.bratavo.voi.login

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
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.account.SettingsState
import app.account.SettingsViewModel
import app.analytics3.NavigationAction
import com.google.firebase.analytics.FirebaseAnalytics
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.settings.SettingsFragment
import io.bratavo.voi.settings.openSettingsFromProfile
import io.bratavo.voi.stubserver.StubBackendServer
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start: the settings' sign-in (a rider who never signed in: the profile tab's settings) or the router's
 * logged-out navigation opens the login host; its phone option opens the phone
 * number screen, whose code (sent by the backend) signs the rider in (its id and the sign-in provider handed on from the authentication token) and returns to the map, or, for an account active
 * on another device, opens the login graph's device switch screen, whose activation signs in; a code whose answer asks for an e-mail address opens the e-mail input, then the marketing consent, whose answer leads to the map.
 */
@RunWith(ManifestStartRunner::class)
class PhoneSignInTest {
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

    /**
     * The app's activity, started once: a second one in the same process is refused. Animations off, as a test
     * device has them: the login screen's animation runs forever otherwise.
     */
    private val activity by lazy {
        Settings.Global.putFloat(ApplicationProvider.getApplicationContext<Application>().contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }
    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment

    /** Every window's compose nodes (dialogs have windows of their own), laid out as a frame would be. */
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
        error("timed out waiting for $what")
    }

    private fun SemanticsNode.texts() =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) + listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text)

    private fun click(what: String, match: (SemanticsNode) -> Boolean) =
        waitFor(what) { nodes().firstOrNull { match(it) && it.config.getOrNull(SemanticsActions.OnClick) != null } }
            .config[SemanticsActions.OnClick].action!!.invoke()

    /** Types into the empty text field on screen (the code field comes up empty after the filled-in number's). */
    private fun type(what: String, text: String) =
        waitFor(what) { nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && it.config.getOrNull(SemanticsProperties.EditableText)?.text.isNullOrEmpty() } }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))

    /**
     * The login host (by the router's logged-out navigation, or [fromSettings] as a rider who never signed in gets there:
     * the profile tab's settings, whose sign-in opens it), the phone option, the number and its confirmation: the code screen.
     */
    private fun askCodeFor(localNumber: String, fromSettings: Boolean = false): String {
        if (fromSettings) {
            openSettingsFromProfile(activity)
            click("the settings' sign-in") { it.config.getOrNull(SemanticsProperties.TestTag) == "accountSignInButtonTestTag" }
        } else {
            component.navigationActions.get().navigate(NavigationAction.NavigateToLoggedOut)
        }
        waitFor("the login host") { host.navController.currentDestination?.id?.takeIf { it == R.id.loginHostFragment } }
        val phoneOption = activity.getString(2132017756, activity.getString(2132020792))
        click("the phone option") { phoneOption in it.texts() }
        type("the phone number field", localNumber)
        click("get the code") { it.config.getOrNull(SemanticsProperties.TestTag) == "phoneNumberInputScreenGetCodeButtonTestTag" }
        val confirm = activity.getString(R.string.phoneNumberInputScreenConfirmationDialogConfirm)
        click("the number's confirmation") { confirm in it.texts() }
        return waitFor("the SMS code") { server.smsCodeSentTo("+46$localNumber") }
    }

    @Test
    fun theSmsCodeSignsTheRiderInOrOpensTheDeviceSwitch() {
        assertEquals(R.id.home_label, host.navController.currentDestination?.id)
        // The router's navigation waits for the zone: the signed-out rider's location, as the location client reports it.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        assertNull(component.userSettings.get().getAuthToken())

        type("the code field", askCodeFor("700000051", fromSettings = true))
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label && component.userSettings.get().getAuthToken() != null } }
        assertNotNull(component.userSettings.get().getAuthToken())
        // The sign-in hands the rider's id, which the authentication token carries, to the analytics as its user.
        val riderId = server.riderWithPhone("+46700000051")!!.id
        waitFor("the analytics user") { FirebaseAnalytics.getInstance(activity).userId?.takeIf { it == riderId } }
        // The token also names the sign-in's provider, which the login screen shows as the last one used (1 = SMS).
        waitFor("the last login provider") { component.lastLoginProviderStore.get().loadProvider()?.takeIf { it == "1" } }

        // An account active on another device: the code opens the login graph's device switch; activating signs in here.
        component.userSettings.get().setAuthToken(null)
        server.registerRider("+46700000052", "switch@example.com")
        server.riderWithPhone("+46700000052")!!.activeOnAnotherDevice = true
        type("the code field", askCodeFor("700000052"))
        click("the device switch's activate button") { it.config.getOrNull(SemanticsProperties.TestTag) == "deviceSwitchConfirmationScreenActivateDeviceBtn" }
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label && component.userSettings.get().getAuthToken() != null } }
        assertEquals(false, server.riderWithPhone("+46700000052")!!.activeOnAnotherDevice)
    }

    /** The account the code signs in to shows in the settings, its number and address (nothing fetched the profile before a ride ended). */
    @Test
    fun theSettingsShowTheAccountTheCodeSignedInTo() {
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label } }
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        server.registerRider("+46700000058", "known.rider@example.com")
        type("the code field", askCodeFor("700000058"))
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label && component.userSettings.get().getAuthToken() != null } }
        openSettingsFromProfile(activity)
        val settings = waitFor("the settings") { host.childFragmentManager.primaryNavigationFragment as? SettingsFragment }
        val state = ViewModelProvider(settings)[SettingsViewModel::class.java].state
        waitFor("the rider's address") { (state.value as? SettingsState.Loaded)?.takeIf { it.email == "known.rider@example.com" } }
        assertEquals("+46700000058", (state.value as SettingsState.Loaded).phone)
        // A signed-in rider is offered no sign-in (the account content shows, its log out with it).
        waitFor("the settings' log out") { nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "accountLogoutButtonTestTag" } }
        assertTrue(nodes().none { it.config.getOrNull(SemanticsProperties.TestTag) == "accountSignInButtonTestTag" })
    }

    /** Too many device changes: the activation opens the blocked-device screen, whose switch account goes back to the sign-in options (the emptied stack crashed). */
    @Test
    fun aBlockedDeviceSwitchGoesBackToTheSignInOptions() {
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label } }
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        server.registerRider("+46700000056", "blocked@example.com")
        server.riderWithPhone("+46700000056")!!.apply { activeOnAnotherDevice = true; deviceChanges = StubBackendServer.MAX_DEVICE_CHANGES }
        type("the code field", askCodeFor("700000056"))
        click("the device switch's activate button") { it.config.getOrNull(SemanticsProperties.TestTag) == "deviceSwitchConfirmationScreenActivateDeviceBtn" }
        click("the blocked screen's switch account") { it.config.getOrNull(SemanticsProperties.TestTag) == "deviceSwitchingBlockedScreenSwitchAccountBtn" }
        val phoneOption = activity.getString(2132017756, activity.getString(2132020792))
        waitFor("the sign-in options") { nodes().firstOrNull { phoneOption in it.texts() } }
        assertEquals(R.id.loginHostFragment, host.navController.currentDestination?.id)
        assertNull(component.userSettings.get().getAuthToken())
    }

    /** The phone number screen's country selector opens the country picker, whose pick becomes the number's country code. */
    @Test
    fun theCountryPickerSetsTheNumbersCountryCode() {
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label } }
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        component.navigationActions.get().navigate(NavigationAction.NavigateToLoggedOut)
        waitFor("the login host") { host.navController.currentDestination?.id?.takeIf { it == R.id.loginHostFragment } }
        val phoneOption = activity.getString(2132017756, activity.getString(2132020792))
        click("the phone option") { phoneOption in it.texts() }
        val selector = "phoneNumberInputScreenCountrySelectorTestTag"
        click("the country selector") { it.config.getOrNull(SemanticsProperties.TestTag) == selector }
        click("Austria") { "Austria" in it.texts() }
        click("the picker's OK") { activity.getString(R.string.ok) in it.texts() }
        waitFor("the Austrian code") { nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == selector && "+43" in it.texts() } }
    }

    /** Back from the code screen shows the number again, its confirmation closed once the code was asked for (it stayed open). */
    @Test
    fun backFromTheCodeScreenShowsTheNumberWithoutItsConfirmation() {
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label } }
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        askCodeFor("700000057")
        waitFor("the code field") { nodes().firstOrNull { it.config.getOrNull(SemanticsActions.SetText) != null && it.config.getOrNull(SemanticsProperties.EditableText)?.text.isNullOrEmpty() } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("the number's get code button") { nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == "phoneNumberInputScreenGetCodeButtonTestTag" } }
        repeat(10) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(nodes().none { it.config.getOrNull(SemanticsProperties.TestTag) == "phoneNumberInputScreenConfirmationDialogTestTag" })
    }

    /** A code whose answer asks for the rider's e-mail address opens the e-mail input; the confirmed address signs the rider in. */
    @Test
    fun theEmailTheSignInAsksForSignsTheRiderIn() {
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label } }
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        server.askForEmail = true
        try {
            type("the code field", askCodeFor("700000053"))
            val title = activity.getString(R.string.email_input_title)
            waitFor("the e-mail input") { nodes().firstOrNull { title in it.texts() } }
        } finally {
            server.askForEmail = false
        }
        type("the e-mail field", "new.rider@example.com")
        val next = activity.getString(R.string.email_input_continue)
        click("continue") { next in it.texts() }
        val confirm = activity.getString(R.string.dialog_confirm_email_confirm_button)
        click("the address's confirmation") { confirm in it.texts() }
        waitFor("the marketing consent") { host.navController.currentDestination?.id?.takeIf { it == R.id.id_7f0a00a4 } }
        assertNotNull(component.userSettings.get().getAuthToken())
        assertEquals("new.rider@example.com", server.riderWithPhone("+46700000053")!!.email)
        // The consent's "maybe later" leaves it for the map, as subscribing does (GoogleSignInTest).
        val later = activity.getString(R.string.generic_maybe_later)
        click("maybe later") { later in it.texts() }
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label } }
    }

    /** An address of another account is checked by the code mailed with its sign-in link; the login graph's token validation signs in to that account. */
    @Test
    fun theCodeMailedToAnAccountsAddressSignsTheRiderIn() {
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label } }
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        server.registerRider("+46700000055", "known@example.com")
        server.askForEmail = true
        try {
            type("the code field", askCodeFor("700000054"))
            type("the e-mail field", "known@example.com")
        } finally {
            server.askForEmail = false
        }
        click("continue") { activity.getString(R.string.email_input_continue) in it.texts() }
        click("the address's confirmation") { activity.getString(R.string.dialog_confirm_email_confirm_button) in it.texts() }
        // Its mail button opens the rider's mail app (it went back to the e-mail input).
        click("the check-e-mail screen's mail button") { activity.getString(R.string.my_account) in it.texts() }
        assertTrue(generateSequence { shadowOf(activity).nextStartedActivity }.any { it.hasCategory(Intent.CATEGORY_APP_EMAIL) })
        click("the check-e-mail screen's code button") { activity.getString(R.string.journey) in it.texts() }
        type("the e-mail code field", waitFor("the mailed code") { server.emailCodeSentTo("known@example.com") })
        click("continue") { activity.getString(R.string.baseui_button_continue) in it.texts() }
        // The login graph's token validation (EmailTokenValidationRoute) shows its check mark once the link's token signs in.
        waitFor("the graph's token validation") { nodes().firstOrNull { "Verified" in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() } }
        waitFor("the map") { host.navController.currentDestination?.id?.takeIf { it == R.id.home_label && component.userSettings.get().getAuthToken() != null } }
        assertNull(server.emailLinkTokenSentTo("known@example.com"))
    }
}
