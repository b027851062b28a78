/*
 * Builds RidePrerequisitesCheckerImpl on the test backend with a fixed zone, a payment manager
 * that reports no payment method, and map handlers that record prompts. It then reads the
 * prerequisites LiveData the checker returns. The first check must mark the add-payment-method
 * step incomplete and render one return prompt. A card is then put on the rider's stub payment
 * profile and dismiss is called. The next check must find that step complete without prompting
 * again. The checker's scope uses the main dispatcher, so each wait idles the Robolectric main
 * looper.
 */
package app.ui.callbacks

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import analytics.EventTracker
import app.analytics3.MapEvent
import app.analytics3.MapScreenHandlers
import app.analytics3.ScreenHandler
import app.geo.AreaStatusProvider
import app.geo.Boundaries
import app.geo.LatLng
import app.geo.MinimumRiderAge
import app.geo.ZoneInfo
import app.payment3.PaymentManager
import app.user.UserSettings
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubPayments
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import parking.ParkingMode
import parkingguide.AddressFormValues
import vehicles.VehicleType
import java.lang.reflect.Proxy

/**
 * The ride prerequisites of the rider's zone come from the backend: a missing payment method blocks
 * riding and prompts the rider; once one is added, the next check finds nothing blocking.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RidePrerequisitesCheckerTest {
    /**
     * Any call on the proxy fails the test with the method's name, so each dependency may only use
     * the members overridden below.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    /**
     * The rig is created per test instance and closed after each test by tearDown.
     */
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    /**
     * Polls until the condition holds or 30 seconds pass, idling the main looper and sleeping 20
     * ms each turn. At the deadline it does not throw; the final assertTrue reports the failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(condition())
    }

    @Test
    fun missingPaymentMethodBlocksUntilOneIsAdded() {
        rig.signIn("+46700000031")
        val center = LatLng(59.33, 18.06)
        // The zone is built in full through its constructor, so every field the checker may read
        // has a value. Its vehicle types hold only scooters, the type checked below.
        val zone = ZoneInfo(
            "zone-1", "Central", "SE", "SEK", 1.0, center, Boundaries(center, center), ParkingMode.MPZ, false,
            MinimumRiderAge.EIGHTEEN, null, null, setOf(VehicleType.SCOOTER), null, 4, emptyList(), true,
            AddressFormValues(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()),
            3, 20, false, true, null, null, null, null,
        )
        // Records each event the reservation handler renders.
        val prompts = mutableListOf<MapEvent>()
        // Besides the backend and the rig's features, every dependency delegates to a failing
        // proxy. The checker may therefore use only getState, getPaymentMethodsLiveData,
        // reservationHandler.render, getAuthToken and track.
        val checker = RidePrerequisitesCheckerImpl(
            rig.backend,
            object : AreaStatusProvider by unused<AreaStatusProvider>() { override fun getState() = MutableLiveData(zone) },
            object : PaymentManager by unused<PaymentManager>() { override fun getPaymentMethodsLiveData() = MutableLiveData(false) },
            object : MapScreenHandlers by unused<MapScreenHandlers>() {
                // Only render is overridden, so any other use of this handler still fails the
                // test.
                override val reservationHandler = object : ScreenHandler<MapEvent.ReturnPrompt> by unused<ScreenHandler<MapEvent.ReturnPrompt>>() {
                    override fun render(event: MapEvent.ReturnPrompt) { prompts += event }
                }
            },
            object : UserSettings by unused<UserSettings>() { override fun getAuthToken() = "token" },
            object : EventTracker by unused<EventTracker>() { override fun track(analyticsEvent: analytics.AnalyticsEvent) = Unit },
            rig.features,
            CoroutineScope(Dispatchers.Main),
        )
        val status = checker.getPrerequisitesStatus()
        // An empty observer keeps the LiveData active so it gets values while the test polls.
        status.observeForever { }
        // The value stays null until the first check has finished.
        waitFor { status.value != null }
        assertTrue(status.value!!.prerequisites.getValue(PrerequisiteType.ADD_PAYMENT_METHOD).isIncomplete)
        assertTrue(checker.isAllowed(status.value!!, VehicleType.SCOOTER))
        // The first check must render exactly one ReturnPromptShown.
        assertEquals(listOf(MapEvent.ReturnPrompt.ReturnPromptShown), prompts)

        // The card goes on the first payment profile the stub holds for the signed-in rider and is
        // marked as default.
        rig.server.payments.profilesOf(rig.server.riderIdOf("+46700000031")!!).first().methods +=
            StubPayments.Method("card-1", "visa", "4242", "stripe", default = true)
        // The test relies on dismiss to bring about the next check, which must see the newly added
        // card.
        checker.dismiss()
        // Waits until the payment step is present and no longer incomplete.
        waitFor { status.value?.prerequisites?.get(PrerequisiteType.ADD_PAYMENT_METHOD)?.isIncomplete == false }
        assertFalse(checker.isAllowed(status.value!!, VehicleType.SCOOTER))
        // The prompt list still holds one event, so the second check rendered no new prompt.
        assertEquals(1, prompts.size)
    }
}
