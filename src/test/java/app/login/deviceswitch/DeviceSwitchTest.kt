package app.login.deviceswitch

import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import apicall.LoggingParams
import app.AppComponent
import app.backend.apicall.errorCode
import app.BaseApplication
import app.login.NoLinkAccount
import app.login.deviceswitch.DeviceSwitchViewModel.NavigationEvent
import app.result.Result2
import io.bratavo.voi.MainActivity
import io.bratavo.voi.ManifestStartRunner
import io.bratavo.voi.backend.BackendEndpoint
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * J01 device switch: a phone sign-in into an account active on another device stops at the device
 * switch; confirming it there moves the account here and signs the rider in, until the backend's
 * limit of device changes is reached.
 */
@RunWith(ManifestStartRunner::class)
class DeviceSwitchTest {
    companion object {
        private lateinit var server: StubBackendServer

        @JvmStatic
        @BeforeClass
        fun pointAtStubBackend() {
            server = StubBackendServer()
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

    /** Signs in by SMS as the phone screens do; gives the token the sign-in stopped with. */
    private fun verifyPhone(): String = runBlocking {
        val backend = component.backendClient.get()
        val token = (backend.fetchReferralCode("+46", "700000041", "", LoggingParams()) as Result2.Success).value
        val step = backend.fetchVoucherList(token, server.smsCodeSentTo("+46700000041")!!, LoggingParams())
        assertEquals(NoLinkAccount, (step as Result2.Success).value)
        token
    }

    /** The app's activity, started once: a second one in the same process is refused. */
    private val activity by lazy {
        Robolectric.buildActivity(MainActivity::class.java).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /**
     * The device switch screen's view model for [token], made by the app's view model factory from
     * the screen's arguments (here the activity's extras); confirms the switch.
     */
    private fun confirmSwitch(token: String): Pair<DeviceSwitchViewModel, NavigationEvent?> {
        activity.intent = Intent(activity.intent)
            .putExtra("token", token)
            .putExtra("device_activation_source", DeviceSwitchViewModel.ActivationSource.SMS)
        val viewModel = ViewModelProvider(activity)[token, DeviceSwitchViewModel::class.java]
        var event: NavigationEvent? = null
        val collector = CoroutineScope(Dispatchers.Main.immediate)
        collector.launch { viewModel.events.collect { event = it } }
        viewModel.onActivateDeviceClicked()
        val end = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        } while ((event == null && viewModel.uiState.value.activationError == null || viewModel.uiState.value.isLoading) &&
            System.currentTimeMillis() < end)
        collector.cancel()
        return viewModel to event
    }

    @Test
    fun confirmingTheSwitchSignsInUntilTheLimit() {
        server.registerRider("+46700000041", "switch@example.com")
        val rider = server.riderWithPhone("+46700000041")!!

        rider.activeOnAnotherDevice = true
        assertEquals(NavigationEvent.DeviceSwitchConfirmed, confirmSwitch(verifyPhone()).second)
        assertNotNull(component.userSettings.get().getAuthToken())
        assertEquals(1, rider.deviceChanges)

        // A token the backend does not know is kept as the screen's error.
        val (failed, noEvent) = confirmSwitch("unknown-token")
        assertEquals(null, noEvent)
        assertEquals("ErrInvalidVerificationToken", failed.uiState.value.activationError?.errorCode)

        rider.deviceChanges = StubBackendServer.MAX_DEVICE_CHANGES
        rider.activeOnAnotherDevice = true
        assertEquals(NavigationEvent.DeviceChangeLimitReached, confirmSwitch(verifyPhone()).second)
    }
}
