/*
 * Wires a real PaymentManagerImpl, PaymentRedirectCoordinatorImpl and AddTwintViewModel to the
 * BackendTestRig's stub server. The view model emits a LaunchUrl, and UriActionHandler, run in a
 * bare activity, starts it as a browser intent. The test imitates the rider's return by passing
 * the page's brand and setup_intent_id to the coordinator. It then checks the PaymentMethodAdded
 * action, the stub's single stored method, the manager's state flow and the settings flag. A
 * repeated return must not add a second method.
 */
package payment.twint.ui

import analytics.EventTracker
import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import app.actions5.RedirectPaymentAction
import app.backend.apicall.DefaultApiEventFactory
import app.feature.config.FeatureRegistry
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import app.payment.redirect.PaymentRedirectCoordinatorImpl
import app.payment3.PaymentManagerImpl
import app.resources.ResourceProvider
import app.user.UserSettings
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
import android.app.Activity
import app.activityscore.ui.UriActionHandler
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import payment.PaymentMethodType2

/**
 * Twint: adding Twint sends the rider to the Twint page; when the rider comes back through
 * the app's payment-setup link, the setup is completed on the backend, Twint becomes the default
 * method and the screen reports the method added.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AddTwintTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val rig = BackendTestRig()

    /**
     * Every call on the returned proxy throws, naming the method; members overridden in a
     * delegating object bypass it.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    /**
     * Backs the settings fake; the test asserts on it after the setup completes.
     */
    private var hasDefault = false
    private val settings = object : UserSettings by unused<UserSettings>() {
        override fun hasDefaultPaymentMethod() = hasDefault
        override fun setHasDefaultPaymentMethod(hasDefaultPaymentMethod: Boolean) { hasDefault = hasDefaultPaymentMethod }
    }
    /**
     * Resolves strings through the application context; any other ResourceProvider call throws.
     */
    private val resources = object : ResourceProvider by unused<ResourceProvider>() {
        override fun getString(resId: Int) = app.getString(resId)
        override fun getFormattedString(resId: Int, vararg formatArgs: Any) = app.getString(resId, *formatArgs)
    }

    /** The rider's current zone; only its id is read on this path. */
    private fun zone(id: String): ZoneInfo {
        // Reads the private static theUnsafe field by reflection to reach the JVM's Unsafe
        // instance.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // Creates a ZoneInfo without running any constructor, so every field holds its JVM default
        // until it is set below.
        val zone = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, ZoneInfo::class.java) as ZoneInfo
        // Writes the private zoneId field directly, since no constructor has set it.
        ZoneInfo::class.java.getDeclaredField("zoneId").apply { isAccessible = true }.set(zone, id)
        return zone
    }

    @After
    fun close() = rig.close()

    /**
     * Fails with "timed out" after 30 s. Each round runs all due main-looper tasks, then sleeps 10
     * ms so that stub-server calls on other threads can finish.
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
    fun twintIsAddedWhenTheRiderComesBackFromTwint() {
        rig.signIn("+46700000034")
        val riderId = rig.server.riderIdOf("+46700000034")!!
        val geo = object : AreaStatusProvider by unused<AreaStatusProvider>() {
            val zoneState = MutableLiveData(zone("zone-1"))
            override fun getState() = zoneState
        }
        // The payment manager and the coordinator share this scope and run on the main looper, so
        // their work progresses only while the looper is idled.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val payments = PaymentManagerImpl(
            settings, rig.backend, DefaultApiEventFactory(), unused<EventTracker>(), geo, unused<FeatureRegistry>(), scope,
        )
        // The coordinator uses the same payment manager the test inspects, so completing the setup
        // updates the state read below.
        val coordinator = PaymentRedirectCoordinatorImpl(rig.backend, payments, resources, scope)
        val viewModel = AddTwintViewModel(rig.backend, geo, resources, coordinator, Dispatchers.Main)
        val actions = mutableListOf<RedirectPaymentAction>()
        scope.launch { viewModel.events.collect { actions += it } }

        awaitThat { actions.isNotEmpty() }
        // Parsed once so that its path and query parameters can be read below.
        val page = Uri.parse((actions.single() as AddTwintViewModel.LaunchUrl).url)
        // The screen's action handler opens that page in the browser.
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Robolectric records started activities instead of launching them; nextStartedActivity
        // returns the recorded intent, whose data must be the page.
        UriActionHandler(screen, 1).invoke(actions.single())
        assertEquals(page, shadowOf(screen).nextStartedActivity.data)

        // The rider approves at Twint and comes back through the app's link, which the deep-link
        // router hands to the coordinator.
        assertTrue(page.path!!.contains("complete_paymentmethod_setup"))
        coordinator.onCompletePaymentSetupReturn(page.getQueryParameter("brand"), page.getQueryParameter("setup_intent_id"), null)

        awaitThat { actions.size == 2 }
        assertEquals(RedirectPaymentAction.PaymentMethodAdded, actions[1])
        // The stub stores exactly one method for the rider, Twint, marked as default.
        val method = rig.server.payments.profilesOf(riderId).first().methods.single()
        assertEquals("twint" to true, method.brand to method.default)
        assertEquals(PaymentMethodType2.TWINT, payments.getPaymentMethodsStateFlow().value!!.paymentMethodType)
        // The manager has written the default flag through the settings fake.
        assertTrue(hasDefault)

        // The same return arriving again starts no second setup.
        coordinator.onCompletePaymentSetupReturn("twint", page.getQueryParameter("setup_intent_id"), null)
        // One idle runs whatever the repeated return queued, before the method count is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, rig.server.payments.profilesOf(riderId).first().methods.size)
    }
}
