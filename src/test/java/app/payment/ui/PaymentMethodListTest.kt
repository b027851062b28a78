/*
 * Runs PaymentMethodListViewModel against BackendTestRig with a stub AreaStatusProvider, whose
 * state LiveData either holds a given zone or stays unset. The rig's server is told which method
 * kinds a zone offers, and the test polls uiState while idling the main looper until it leaves
 * Loading, then checks the mapped options. With no zone the state must stay Loading, and the rig's
 * request log must not contain the available-methods path.
 */
package app.payment.ui

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import payment.PaymentOptionType
import io.bratavo.voi.backend.BackendTestRig
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The list of payment methods the rider can add comes from the backend for the rider's zone;
 * kinds the app has no flow for are left out, and without a zone nothing is asked.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentMethodListTest {
    private val rig = BackendTestRig()

    /**
     * A dynamic proxy for any interface that throws, naming the method, on every call; it backs
     * the members a stub does not override.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    /** The rider's current zone; only its id is read on this path. */
    private fun zone(id: String): ZoneInfo {
        // allocateInstance creates a ZoneInfo without running any constructor; only zoneId is then
        // written by reflection, and the other fields keep JVM defaults such as null, zero and
        // false.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val zone = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, ZoneInfo::class.java) as ZoneInfo
        ZoneInfo::class.java.getDeclaredField("zoneId").apply { isAccessible = true }.set(zone, id)
        return zone
    }

    /**
     * Everything except getState goes to the throwing proxy. With a null zone the LiveData never
     * gets a value, so its observers receive nothing.
     */
    private fun geo(zone: ZoneInfo?) = object : AreaStatusProvider by unused<AreaStatusProvider>() {
        val zoneState = MutableLiveData<ZoneInfo>().apply { if (zone != null) value = zone }
        override fun getState() = zoneState
    }

    @After
    fun close() = rig.close()

    /**
     * Polls every 10 ms and idles the main looper each round so that posted results are delivered.
     * It fails with "timed out" after 30 seconds, but the condition is checked before the
     * deadline, so a condition that holds at the last check still passes.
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
    fun theZonesAddableMethodsAreListedWithoutUnknownKinds() {
        rig.signIn("+46700000134")
        // Four kinds are set for zone-1, and "unknown_wallet" is the one the app has no type for.
        rig.server.payments.availableMethods["zone-1"] = listOf("braintree_card", "unknown_wallet", "primer_klarna", "adyen_twint")

        val viewModel = PaymentMethodListViewModel(null, rig.backend, geo(zone("zone-1")))
        awaitThat { viewModel.uiState.value !is PageState.Loading }
        val page = (viewModel.uiState.value as PageState.Success).page
        // Three of the four remain, in the server's order, with "unknown_wallet" dropped, and none
        // of them is disabled.
        assertEquals(listOf(PaymentOptionType.Braintree, PaymentOptionType.Klarna, PaymentOptionType.Twint), page.options.map { it.type })
        assertEquals(listOf(false, false, false), page.options.map { it.disabled })
    }

    @Test
    fun withoutAZoneNothingIsAsked() {
        rig.signIn("+46700000135")
        val viewModel = PaymentMethodListViewModel(null, rig.backend, geo(null))
        // A single idle is enough here, since no answer is awaited; any work already posted runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PageState.Loading, viewModel.uiState.value)
        // The rig's recorded request paths show that the available-methods endpoint was never
        // called.
        assertTrue(rig.paths().none { it == "/v1/payments/methods/available" })
    }
}
