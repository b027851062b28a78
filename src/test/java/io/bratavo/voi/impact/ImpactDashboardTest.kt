/*
 * Checks, against a stub backend, that the impact dashboard reached from the settings screen shows
 * the rider's savings, and that a view model built after the session is cleared ends in a failure.
 * The companion starts the stub server with one zone and points the backend endpoint property at
 * it before any test, then closes it and clears the property after all tests. A test signs a rider
 * in through the rider API first, edits that rider's figures on the stub, and only then opens the
 * dashboard, whose load reads them. Every wait goes through idleUntil, which pumps the main looper
 * until a condition holds.
 */
package io.bratavo.voi.impact

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import app.AppComponent
import app.BaseApplication
import app.navigation2.Result2 as LoadState
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.R
import io.bratavo.voi.settings.SettingsFragment
import io.bratavo.voi.settings.openSettingsFromProfile
import io.bratavo.voi.backend.ApiAccessAndAuthTokens
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.backend.SignInCompleteRequest
import io.bratavo.voi.backend.VoiRetrofitBackend
import io.bratavo.voi.stubserver.StubBackendServer
import app.account.SettingsState
import app.account.SettingsViewModel
import location.LocationSample
import kotlinx.coroutines.Dispatchers
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * From the start: the settings screen's impact request opens the impact dashboard, whose view
 * model (through the screen's default factory) reads the rider's savings from the backend; without a
 * signed-in rider the view model ends in the failure, not in loading.
 */
@RunWith(ManifestStartRunner::class)
class ImpactDashboardTest {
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

    /**
     * A getter, not a stored value, so each access reads the component the application holds at
     * that moment.
     */
    private val component get() = (ApplicationProvider.getApplicationContext<Application>() as BaseApplication).get() as AppComponent

    /** Signs a rider in as the sign-in screens leave it: the app's store holds the rider's tokens. */
    private fun signIn(phone: String): StubBackendServer.Rider {
        val signInToken = server.registerRider(phone, "$phone@example.com")
        val api = (component.backendClient.get() as VoiRetrofitBackend).riderApi
        val tokens = api.completeSignIn(SignInCompleteRequest(signInToken, null), null) as Result2.Success<ApiAccessAndAuthTokens>
        component.authenticationStore.get().update(tokens.value.authenticationToken, tokens.value.accessToken)
        component.sessionStore.get().requestProfileFetch()
        // Returns the stub's record for the phone so the caller can set the figures the backend
        // will report; the `!!` fails the test if the stub has no rider under that phone.
        return server.riderWithPhone(phone)!!
    }

    /** The app's activity, started once: a second one in the same process is refused. */
    private val activity by lazy {
        // The main looper is idled once after setup so work queued while the activity started has
        // run before any navigation.
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * Polls for up to 30 seconds, idling the main looper and sleeping 20 ms between checks; the
     * closing assertion turns a timeout into a test failure instead of letting the test go on.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    /** Opens the dashboard by the settings screen's impact request (as its impact row sends it) and waits for the load to end. */
    private fun openDashboard(): LoadState<Result2<ImpactDashboardViewModel.State>>? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment
        component.locationProvider.get().getLocationLiveData().value = LocationSample(59.33, 18.06, System.currentTimeMillis(), 5f, 0f, false)
        openSettingsFromProfile(activity)
        idleUntil { host.childFragmentManager.primaryNavigationFragment is SettingsFragment }
        val settings = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[SettingsViewModel::class.java]
        idleUntil { settings.state.value is SettingsState.Loaded }
        settings.onImpactDashboardClicked()
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? ImpactDashboardFragment)?.view != null }
        val viewModel = ViewModelProvider(host.childFragmentManager.primaryNavigationFragment!!)[ImpactDashboardViewModel::class.java]
        idleUntil { viewModel.uiStateLiveData.value is LoadState.Completed }
        return viewModel.uiStateLiveData.value
    }

    @Test
    fun showsTheRidersSavingsAndTheFailureWhenSignedOut() {
        val rider = signIn("+46700000031")
        // Set after sign-in but before openDashboard because the dashboard's load reads them from
        // the stub; 1250.5 g of CO2 and 3.25 g of air pollution must come back unchanged in the
        // State.
        rider.co2ReductionGram = 1250.5f
        rider.airPollutionReductionGram = 3.25f
        val shown = (openDashboard() as LoadState.Completed).result
        assertEquals(ImpactDashboardViewModel.State(1250.5f, 3.25f), (shown as Result2.Success).value)
        assertTrue("/v1/sustainability" in server.requests.map { it.path })

        component.userSettings.get().clearSession()
        // Built directly with the backend client and the main dispatcher rather than through the
        // screen; observeForever keeps the LiveData active while its value is polled.
        val signedOut = ImpactDashboardViewModel(component.backendClient.get(), Dispatchers.Main).also { it.uiStateLiveData.observeForever { } }
        idleUntil { signedOut.uiStateLiveData.value is LoadState.Completed }
        // The value is passed as the message so a failure prints what the view model ended in.
        assertTrue("${signedOut.uiStateLiveData.value}", (signedOut.uiStateLiveData.value as LoadState.Completed).result is Result2.Failure)
    }
}
