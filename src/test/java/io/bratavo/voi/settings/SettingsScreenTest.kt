package io.bratavo.voi.settings

import android.app.Application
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
import io.bratavo.voi.stubserver.StubBackendServer
import location.LocationSample
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J06 from the start: the settings screen opens in the started app with the rider's account, its
 * sign-out button asks to confirm, and the confirmed sign-out ends the session at the backend and
 * clears it in the app (resetting the onboarding nudges and the ride prerequisites on the way).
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
        val end = System.currentTimeMillis() + 10_000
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

    @Test
    fun riderSignsOutFromTheSettingsScreen() {
        val component = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent
        val signInToken = server.registerRider("+46700000177", "rider@example.com")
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
        host.navController.navigate(R.id.settings_fragment)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        val viewModel = ViewModelProvider(screen)[SettingsViewModel::class.java]
        idleUntil { (viewModel.state.value as? SettingsState.Loaded)?.email == "rider@example.com" }
        idleUntil { nodes(screen.requireView()).any { "rider@example.com" in it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } } }

        // The sign-out button asks first; the dialog's confirm signs out.
        val signOut = nodes(screen.requireView()).first { it.config.getOrNull(SemanticsProperties.TestTag) == "accountLogoutButtonTestTag" }
        signOut.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { (viewModel.state.value as SettingsState.Loaded).dialogState == DeletionState.DeletionStarted }
        viewModel.onConfirmSignOutClicked()
        idleUntil { server.requests.any { it.path == "/v1/auth/logout" } && component.userSettings.get().getAuthToken() == null }
        assertNull(component.userSettings.get().getAccessToken())
        // Signed out, the rider is taken to the login host.
        idleUntil { host.navController.currentDestination?.id == R.id.loginHostFragment }
        idleUntil { (viewModel.state.value as SettingsState.Loaded).dialogState == DeletionState.DeletionIdle }
        assertEquals(DeletionState.DeletionIdle, (viewModel.state.value as SettingsState.Loaded).dialogState)
    }
}
