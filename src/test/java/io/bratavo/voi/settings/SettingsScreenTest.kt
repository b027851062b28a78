package io.bratavo.voi.settings

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.account.DeletionState
import app.account.SettingsState
import app.account.SettingsViewModel
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.profile.ProfileBottomBarFragment
import io.bratavo.voi.stubserver.StubBackendServer
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

private fun profileTab(fragments: FragmentManager): Fragment? =
    fragments.fragments.firstNotNullOfOrNull { it as? ProfileBottomBarFragment ?: profileTab(it.childFragmentManager) }

// A compose root's own nodes, then those of the views it hosts (the home's tabs are compose views in its AndroidViews).
private fun semanticsNodes(view: View): List<SemanticsNode> =
    (if (view is RootForTest) view.semanticsOwner.getAllSemanticsNodes(true) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { semanticsNodes(view.getChildAt(it)) } else emptyList())

/** Taps the first clickable node under [root] that [match] picks, once one shows (the window laid out as a frame would); the app tests' tap. */
internal fun tapNode(root: () -> View?, match: (SemanticsNode) -> Boolean) {
    var node: SemanticsNode? = null
    val end = System.currentTimeMillis() + 30_000
    while (node == null && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        root()?.rootView?.run { measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY)); layout(0, 0, 1080, 1920) }
        node = root()?.let { semanticsNodes(it).firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null && match(n) } }
        Thread.sleep(20)
    }
    checkNotNull(node) { "nothing to tap; texts shown: ${root()?.let { semanticsNodes(it).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }}" }.config[SemanticsActions.OnClick].action!!.invoke()
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the home's profile tab until the profile shows (the home may go back to its map as the rider's zone arrives). */
internal fun openProfileTab(activity: MainActivity) {
    val label = activity.getString(R.string.home_tab_profile)
    fun shown() = profileTab(activity.supportFragmentManager)?.view?.isShown == true
    val end = System.currentTimeMillis() + 30_000
    do {
        tapNode({ activity.window.decorView }) { it.config.getOrNull(SemanticsProperties.Text).orEmpty().any { t -> t.text == label } }
        repeat(50) { if (!shown()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
    } while (!shown() && System.currentTimeMillis() < end)
}

/** Opens the settings from the start as a rider does: the home's profile tab, then its top bar's account icon (its one unlabelled click). */
internal fun openSettingsFromProfile(activity: MainActivity) {
    openProfileTab(activity)
    tapNode({ profileTab(activity.supportFragmentManager)?.view }) {
        it.config.getOrNull(SemanticsProperties.Text).isNullOrEmpty() && it.config.getOrNull(SemanticsProperties.TestTag) == null
    }
}

/**
 * From the start: the profile tab's account icon opens the settings with the rider's account, its
 * sign-out button asks to confirm, and the confirmed sign-out ends the session at the backend and
 * clears it in the app (resetting the onboarding nudges and the ride prerequisites on the way); the
 * delete button's confirmed deletion removes the account at the backend and signs out; a session the
 * backend ends (its refresh refused) signs out too.
 */
@RunWith(ManifestStartRunner::class)
class SettingsScreenTest {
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
        assertTrue(done())
    }

    private val component get() = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent

    /** A signed-in rider in the started app, on the settings screen opened from the profile tab. */
    private fun openSettings(phone: String): Pair<NavHostFragment, SettingsFragment> {
        val signInToken = server.registerRider(phone, "rider@example.com")
        val tokens = (component.backendClient.get() as VoiRetrofitBackend).riderApi.completeSignIn(SignInCompleteRequest(signInToken, null), null)
            as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        component.sessionStore.get().requestProfileFetch()

        // Animations off, as on a test device: the login host that sign-out opens animates forever otherwise.
        android.provider.Settings.Global.putFloat(ApplicationProvider.getApplicationContext<Application>().contentResolver, android.provider.Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The settings show once the rider's zone is known, from where the location client puts the rider.
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        openSettingsFromProfile(activity)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        val screen = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        val viewModel = ViewModelProvider(screen)[SettingsViewModel::class.java]
        idleUntil { (viewModel.state.value as? SettingsState.Loaded)?.email == "rider@example.com" }
        idleUntil { semanticsNodes(screen.requireView()).any { "rider@example.com" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }
        return host to screen
    }

    @Test
    fun riderSignsOutFromTheSettingsScreen() {
        val (host, screen) = openSettings("+46700000177")
        val viewModel = ViewModelProvider(screen)[SettingsViewModel::class.java]
        // The number a phone sign-in records for the rider.
        component.userSettings.get().setPhoneNumber("46 700000177")
        // The sign-out button asks first; the dialog's confirm signs out.
        val signOut = semanticsNodes(screen.requireView()).first { it.config.getOrNull(SemanticsProperties.TestTag) == "accountLogoutButtonTestTag" }
        signOut.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { (viewModel.state.value as SettingsState.Loaded).dialogState == DeletionState.DeletionStarted }
        viewModel.onConfirmSignOutClicked()
        idleUntil { server.requests.any { it.path == "/v1/auth/logout" } && component.userSettings.get().getAuthToken() == null }
        assertNull(component.userSettings.get().getAccessToken())
        // The signed-out rider's session is cleared whole (it kept the profile and number): the screens show the profile no
        // more, and a mailed sign-in link is let through again (the navigation manager holds it back from a rider with a phone).
        idleUntil { (viewModel.state.value as SettingsState.Loaded).email.isEmpty() }
        assertFalse(component.userInfoProvider.get().hasPhone())
        // Signed out, the rider is taken to the login host.
        idleUntil { host.navController.currentDestination?.id == R.id.loginHostFragment }
        idleUntil { (viewModel.state.value as SettingsState.Loaded).dialogState == DeletionState.DeletionIdle }
        assertEquals(DeletionState.DeletionIdle, (viewModel.state.value as SettingsState.Loaded).dialogState)
    }

    @Test
    fun riderDeletesTheAccountFromTheSettingsScreen() {
        val (host, screen) = openSettings("+46700000178")
        val viewModel = ViewModelProvider(screen)[SettingsViewModel::class.java]
        // The delete button asks first; the dialog's confirm deletes the account at the backend and signs out.
        semanticsNodes(screen.requireView()).first { it.config.getOrNull(SemanticsProperties.TestTag) == "accountDeleteAccountButtonTestTag" }
            .config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { (viewModel.state.value as SettingsState.Loaded).dialogState == DeletionState.DeletionRequested }
        viewModel.onConfirmDeleteAccountClicked()
        idleUntil { server.requests.any { it.path == "/v1/user/delete" } && component.userSettings.get().getAuthToken() == null }
        assertNull(server.riderWithPhone("+46700000178"))
        idleUntil { host.navController.currentDestination?.id == R.id.loginHostFragment }
    }

    @Test
    fun riderWhoseSessionTheBackendEndsIsSignedOut() {
        val (host, _) = openSettings("+46700000179")
        // The account is activated on another device, which ends this one's session: the next call's refresh is refused.
        server.activateOnAnotherDevice(server.riderWithPhone("+46700000179")!!)
        component.sessionStore.get().requestProfileFetch()
        idleUntil { host.navController.currentDestination?.id == R.id.loginHostFragment }
        assertNull(component.userSettings.get().getAuthToken())
        assertTrue(server.requests.any { it.path == "/v1/auth/session" })
    }
}
