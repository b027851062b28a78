/*
 * Runs PrioritizedContentCardKeeperImpl against the stub backend of BackendTestRig. The rider's
 * prioritizedCard on the stub server, an id and a type name, is what the backend answers with. The
 * keeper gets the zone from a stub AreaStatusProvider and the ride from a ResolverUiHost; all
 * their other members throw. Its state is LiveData, so the test observes it forever and polls with
 * settle. A known type name becomes a PrioritizedContentCard with a ContentCardType; an unknown
 * one turns the state to Empty, and the rig records a non-fatal report.
 */
package app.contentcard

import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.geo.AreaStatusProvider
import app.geo.Boundaries
import app.geo.LatLng
import app.geo.MinimumRiderAge
import app.geo.ZoneInfo
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.observability.errors.NonFatalError
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import parking.ParkingMode
import parkingguide.AddressFormValues
import ride.ResolverUiHost
import ride.RideSnapshot
import vehicles.VehicleType
import java.lang.reflect.Proxy

/** The card the backend puts first for the rider in the zone; a type the app does not know is reported and shows no card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrioritizedContentCardKeeperTest {
    /**
     * Stub server and backend client; closed in tearDown together with the scope.
     */
    private val rig = BackendTestRig()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val center = LatLng(59.33, 18.06)
    /**
     * A fixed zone whose bounds shrink to its centre point; the keeper only needs some zone to be
     * present.
     */
    private val zone = MutableLiveData(
        ZoneInfo(
            "zone-1", "Central", "SE", "SEK", 1.0, center, Boundaries(center, center), ParkingMode.MPZ, false,
            MinimumRiderAge.EIGHTEEN, null, null, setOf(VehicleType.EBIKE), null, 4, emptyList(), true,
            AddressFormValues(emptyList(), emptyList(), emptyList(), emptyList(), emptyList()),
            3, 20, false, true, null, null, null, null,
        )
    )
    /**
     * Only getState is real. Every other member goes to a proxy that throws with the method name,
     * so an unexpected call fails the test loudly.
     */
    private val geoData = object : AreaStatusProvider by unused<AreaStatusProvider>() {
        override fun getState() = zone
    }
    /**
     * rideUi never gets a value here, so the keeper sees no ride.
     */
    private val ride = object : ResolverUiHost by unused<ResolverUiHost>() {
        override val rideUi = MutableLiveData<RideSnapshot>()
    }

    /**
     * Dynamic proxy for interface T whose every call throws; reified T lets the inline function
     * name T's class at runtime.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    @After
    fun tearDown() { scope.cancel(); rig.close() }

    /**
     * Idles the main looper every 20 ms until the condition holds or 30 s pass, because the
     * backend answer can arrive in real time and one idle may come too early. It returns the last
     * value either way, so a timeout shows up as a failed assertEquals.
     */
    private fun settle(keeper: ContentCardKeeper, until: (ContentCardState?) -> Boolean): ContentCardState? {
        val deadline = System.currentTimeMillis() + 30_000
        while (!until(keeper.getState().value) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return keeper.getState().value
    }

    @Test
    fun theBackendsCardIsHeldAndAnUnknownTypeIsReportedAsNoCard() {
        // Signs in and then fetches the same rider from the stub server; !! fails at once if the
        // rig made no such rider.
        rig.signIn(phone = "+46700000010")
        val rider = rig.server.riderWithPhone("+46700000010")!!
        // Id and type name the backend will return; "AgeEstimation" is expected to map to
        // AGE_ESTIMATION.
        rider.prioritizedCard = "card-7" to "AgeEstimation"
        val keeper = PrioritizedContentCardKeeperImpl(rig.backend, geoData, scope, ride)
        keeper.getState().observeForever { }

        assertEquals(
            ContentCardState.PrioritizedContentCard("card-7", ContentCardKeeper.ContentCardType.AGE_ESTIMATION),
            settle(keeper) { it is ContentCardState.PrioritizedContentCard },
        )

        // A type name the app has no mapping for; the state is only re-read after refresh().
        rider.prioritizedCard = "card-8" to "SomethingNew"
        keeper.refresh()
        assertEquals(ContentCardState.Empty, settle(keeper) { it == ContentCardState.Empty })
        // The rig collects reports, so the unknown type must have been reported rather than
        // ignored.
        assertTrue(rig.reports.any { it is NonFatalError.UnsupportedPrioritizedContentCardType })
    }
}
