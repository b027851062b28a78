/*
 * Wires a real PaymentManagerImpl and AddKlarnaViewModel to the BackendTestRig's stub server.
 * Settings, zone, language and analytics are hand-written fakes, and every other dependency is a
 * proxy that throws. The view model's actions are collected into a list. The test waits for the
 * LaunchPrimer action, checks its language code and that its token belongs to the signed-in rider,
 * then drives Primer with the view model's listener and expects NavigateBack once the sheet
 * closes. The rig is closed after each test.
 */
package payment.klarna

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
import io.bratavo.voi.backend.BackendTestRig
import io.primer.android.Primer
import io.primer.android.PrimerSessionIntent
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import locale.LanguagePreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Klarna through the Primer checkout: the screen is asked to open Primer's Klarna sheet with
 * a client token from the backend; closing the sheet leaves the screen (a vaulted Klarna is added from
 * the started app in EditPaymentsTest).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddKlarnaTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val rig = BackendTestRig()

    /**
     * Every call on the returned proxy throws, naming the method, so an unplanned dependency call
     * fails loudly. When the proxy is used as a delegate, the overridden members bypass it.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    /**
     * The only state behind the settings fake; the default-payment flag is read and written
     * through it.
     */
    private var hasDefault = false
    private val settings = object : UserSettings by unused<UserSettings>() {
        override fun hasDefaultPaymentMethod() = hasDefault
        override fun setHasDefaultPaymentMethod(hasDefaultPaymentMethod: Boolean) { hasDefault = hasDefaultPaymentMethod }
    }

    /** The rider's current zone; only its id is read on this path. */
    private fun zone(id: String): ZoneInfo {
        // Reads the private static theUnsafe field by reflection to reach the JVM's Unsafe
        // instance.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // allocateInstance creates a ZoneInfo without running any constructor, so every field
        // keeps its JVM default (null, 0 or false) until it is set below.
        val zone = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, ZoneInfo::class.java) as ZoneInfo
        // Writes the private zoneId field directly, since no constructor has set it.
        ZoneInfo::class.java.getDeclaredField("zoneId").apply { isAccessible = true }.set(zone, id)
        return zone
    }

    @After
    fun close() = rig.close()

    /**
     * Unlike a silent wait, this fails with "timed out" after 30 s. Each round runs all due
     * main-looper tasks, then sleeps 10 ms so other threads can progress.
     */
    private fun awaitThat(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun theKlarnaScreenOpensPrimersSheetWhoseCloseLeavesTheScreen() {
        rig.signIn("+46700000038")
        // The stub's id for this number, used to check who the Primer token was issued to.
        val riderId = rig.server.riderIdOf("+46700000038")!!
        val geo = object : AreaStatusProvider by unused<AreaStatusProvider>() {
            // Holds zone-1 from the start, so getState always yields this one zone.
            val zoneState = MutableLiveData(zone("zone-1"))
            override fun getState() = zoneState
        }
        val language = object : LanguagePreferences by unused<LanguagePreferences>() {
            override fun getLanguage() = LanguagePreferences.Language.SWEDISH
        }
        val tracked = mutableListOf<Any>()
        // Records every tracked event; all other EventTracker methods throw.
        val tracker = object : EventTracker by unused<EventTracker>() {
            override fun track(analyticsEvent: analytics.AnalyticsEvent) { tracked += analyticsEvent }
        }
        // The SupervisorJob keeps one failed child from cancelling the others. Dispatchers.Main
        // runs on Robolectric's main looper, so coroutines progress only when that looper is
        // idled.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val payments = PaymentManagerImpl(settings, rig.backend, DefaultApiEventFactory(), tracker, geo, unused<FeatureRegistry>(), scope)
        val viewModel = AddKlarnaViewModel(rig.backend, geo, payments, unused<ResourceProvider>(), language, Dispatchers.Main)
        val actions = mutableListOf<RedirectPaymentAction>()
        scope.launch { viewModel.events.collect { actions += it } }

        // The launch action is expected without the test calling anything on the view model.
        awaitThat { actions.isNotEmpty() }
        val launch = actions.single() as AddKlarnaViewModel.LaunchPrimer
        // SWEDISH must map to "sv", and the stub's token record must point back to the signed-in
        // rider.
        assertEquals("sv" to riderId, launch.languageCode to rig.server.payments.primerTokens[launch.token])

        // As the screen does: Primer opens its Klarna sheet; the rider closes it.
        Primer.instance.configure(listener = viewModel.primerEventListener)
        // Opens the KLARNA method with the VAULT intent, using the token from the launch action.
        Primer.instance.showPaymentMethod(app, launch.token, "KLARNA", PrimerSessionIntent.VAULT)
        // The second action comes through the listener configured above once the sheet is closed.
        awaitThat { actions.size == 2 }
        assertEquals(RedirectPaymentAction.NavigateBack, actions[1])
    }
}
