package app.login.deviceswitch

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import io.bratavo.voi.R
import io.bratavo.voi.home.HomeFragment
import io.bratavo.voi.login.DeviceSwitchConfirmationFragment
import org.junit.Assert.assertTrue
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
 * switch screen; confirming it there moves the account here, signs the rider in and returns to the map,
 * until the backend's limit of device changes is reached.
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

    private fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
        // Laid out as a frame would be: the screen's button composes in layout.
        activity.window.decorView.run {
            measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host) as NavHostFragment

    /**
     * Opens the device switch screen as the sign-in does (deviceActivationFragment with the token it
     * stopped with) and taps its activate button; gives the screen's view model and the event it sent.
     */
    private fun confirmSwitch(token: String): Pair<DeviceSwitchViewModel, NavigationEvent?> {
        host.navController.navigate(
            R.id.deviceActivationFragment,
            bundleOf("token" to token, "device_activation_source" to DeviceSwitchViewModel.ActivationSource.SMS),
        )
        idle()
        val screen = host.childFragmentManager.primaryNavigationFragment as DeviceSwitchConfirmationFragment
        val viewModel = ViewModelProvider(screen)[DeviceSwitchViewModel::class.java]
        var event: NavigationEvent? = null
        val collector = CoroutineScope(Dispatchers.Main.immediate)
        collector.launch { viewModel.events.collect { event = it } }
        nodes(screen.requireView()).first {
            it.config.getOrNull(SemanticsProperties.TestTag) == "deviceSwitchConfirmationScreenActivateDeviceBtn" &&
                it.config.getOrNull(SemanticsActions.OnClick) != null
        }.config[SemanticsActions.OnClick].action!!.invoke()
        val end = System.currentTimeMillis() + 30_000
        do {
            idle()
            Thread.sleep(20)
        } while ((event == null && viewModel.uiState.value.activationError == null || viewModel.uiState.value.isLoading) &&
            System.currentTimeMillis() < end)
        idle()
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
        assertTrue(host.childFragmentManager.primaryNavigationFragment is HomeFragment)
        assertEquals(1, rider.deviceChanges)

        // A token the backend does not know is kept as the screen's error.
        val (failed, noEvent) = confirmSwitch("unknown-token")
        assertEquals(null, noEvent)
        assertEquals("ErrInvalidVerificationToken", failed.uiState.value.activationError?.errorCode)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is DeviceSwitchConfirmationFragment)
        host.navController.popBackStack()

        rider.deviceChanges = StubBackendServer.MAX_DEVICE_CHANGES
        rider.activeOnAnotherDevice = true
        assertEquals(NavigationEvent.DeviceChangeLimitReached, confirmSwitch(verifyPhone()).second)
    }
}
