/*
 * Assembles an AddGooglePayViewModel and a real PaymentManagerImpl against a BackendTestRig
 * backend. UserSettings, ResourceProvider, EventTracker and AreaStatusProvider are proxies that
 * throw on any method the test does not override, so an unexpected dependency call fails the test.
 * Events from the view model are collected on the Main dispatcher into a list, and awaitThat
 * drains the main looper while it polls. Each test checks the emitted events and what the rig's
 * server recorded.
 */
package googlepay

import analytics.EventTracker
import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.actions5.RedirectPaymentAction
import app.backend.apicall.DefaultApiEventFactory
import app.feature.config.FeatureRegistry
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import app.payment3.PaymentManagerImpl
import app.resources.ResourceProvider
import app.user.UserSettings
import io.bratavo.voi.R
import io.bratavo.voi.backend.BackendTestRig
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Google Pay through Braintree: the screen is asked to open Google Pay with the setup the
 * backend started for the rider's zone; the nonce Google Pay gives is added as the rider's default
 * method and the screen closes. Without a zone nothing is started: an error, then back.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddGooglePayTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val rig = BackendTestRig()

    /**
     * Creates a dynamic proxy for interface T whose every method throws an error naming that
     * method. It serves as the base for the delegating test objects below.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    /**
     * Records what the payment manager writes through setHasDefaultPaymentMethod. The first test
     * waits for it to become true.
     */
    private var hasDefault = false
    private val settings = object : UserSettings by unused<UserSettings>() {
        override fun hasDefaultPaymentMethod() = hasDefault
        override fun setHasDefaultPaymentMethod(hasDefaultPaymentMethod: Boolean) { hasDefault = hasDefaultPaymentMethod }
    }
    private val resources = object : ResourceProvider by unused<ResourceProvider>() {
        // Formats through the real application resources, so the toast text matches app.getString.
        override fun getFormattedString(resId: Int, vararg formatArgs: Any) = app.getString(resId, *formatArgs)
    }
    private val tracked = mutableListOf<Any>()
    private val tracker = object : EventTracker by unused<EventTracker>() {
        override fun track(analyticsEvent: analytics.AnalyticsEvent) { tracked += analyticsEvent }
    }
    /**
     * Under Robolectric, Main work runs on the main looper, so collection and view-model work only
     * advance when awaitThat idles it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /** The rider's current zone; only its id is read on this path. */
    private fun zone(id: String): ZoneInfo {
        // ZoneInfo is created through allocateInstance without running any constructor. Every
        // field except zoneId keeps its JVM default, which is enough only while this path reads
        // nothing but the id.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val zone = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, ZoneInfo::class.java) as ZoneInfo
        ZoneInfo::class.java.getDeclaredField("zoneId").apply { isAccessible = true }.set(zone, id)
        return zone
    }

    private fun geo(zone: ZoneInfo?) = object : AreaStatusProvider by unused<AreaStatusProvider>() {
        // For a null zone, the LiveData is left without any value rather than set to null. That is
        // the no-zone case.
        val zoneState = MutableLiveData<ZoneInfo>().apply { if (zone != null) value = zone }
        override fun getState() = zoneState
    }

    private fun open(geo: AreaStatusProvider): Pair<AddGooglePayViewModel, MutableList<RedirectPaymentAction>> {
        // FeatureRegistry is a throwing proxy, so any call to it on this path would fail the test.
        val payments = PaymentManagerImpl(settings, rig.backend, DefaultApiEventFactory(), tracker, geo, unused<FeatureRegistry>(), scope)
        val viewModel = AddGooglePayViewModel(rig.backend, geo, payments, resources, Dispatchers.Main)
        val actions = mutableListOf<RedirectPaymentAction>()
        scope.launch { viewModel.events.collect { actions += it } }
        return viewModel to actions
    }

    @After
    fun close() = rig.close()

    private fun awaitThat(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun googlePayNonceBecomesTheDefaultMethod() {
        rig.signIn("+46700000034")
        val riderId = rig.server.riderIdOf("+46700000034")!!
        val (viewModel, actions) = open(geo(zone("zone-1")))

        awaitThat { actions.isNotEmpty() }
        val launch = actions.single() as AddGooglePayViewModel.LaunchGooglePay
        // The launch carries the backend's setup, a zero charge in SEK.
        assertEquals("0.00" to "SEK", launch.setup.chargeAmount to launch.setup.chargeCurrency)

        // As the host does once Google Pay hands back a nonce.
        ScreenListener(viewModel).onNonce("gp-nonce-4321", "device-data")
        // The second event follows LaunchGooglePay once the nonce has been handled.
        awaitThat { actions.size == 2 }
        assertEquals(RedirectPaymentAction.PaymentMethodAdded, actions[1])
        // The rider's first profile on the server holds exactly one method, with brand googlepay,
        // marked as default.
        val method = rig.server.payments.profilesOf(riderId).first().methods.single()
        assertEquals("googlepay" to true, method.brand to method.default)
        // The settings flag is written asynchronously, so it is awaited rather than asserted at
        // once.
        awaitThat { hasDefault }
        assertTrue(tracked.isNotEmpty())
    }

    @Test
    fun withoutAZoneNothingStartsAndTheScreenCloses() {
        rig.signIn("+46700000035")
        val (_, actions) = open(geo(null))

        awaitThat { actions.size == 2 }
        assertEquals(RedirectPaymentAction.ShowToast(message = app.getString(R.string.something_went_wrong)), actions[0])
        assertEquals(RedirectPaymentAction.NavigateBack, actions[1])
        // No request path to the rig mentions googlepay, so no setup was started without a zone.
        assertTrue(rig.paths().none { "googlepay" in it })
    }
}
