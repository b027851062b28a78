/*
 * Runs PassKeeperImpl against the test backend. The rider's zone comes in through a LiveData, and
 * the zone's ride plans are set directly on the stub server. After a reported purchase, the plan
 * the backend marks applied must become the Active pass. Once the plans are reset and a
 * cancellation is reported, the state must become Inactive. The keeper's scope uses the main
 * dispatcher, so every wait keeps idling the Robolectric main looper while it polls.
 */
package app.subscription

import analytics.EventTracker
import android.app.Application
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import app.geo.AreaStatusProvider
import app.geo.ZoneInfo
import io.bratavo.voi.backend.BackendTestRig
import java.lang.reflect.Proxy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The rider's pass follows the backend's ride plans of the zone: once a purchase is reported
 * the plan the backend marks applied is the active pass, and after a cancellation none is.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PassKeeperTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own rig, and close
     * shuts it after the test.
     */
    private val rig = BackendTestRig()

    /**
     * Any call on the proxy fails the test with the method's name, so only the members a test
     * overrides can be used.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(T::class.java)) { _, m, _ -> error("unused: ${m.name}") } as T

    /** The rider's current zone; only its id is read on this path. */
    private fun zone(id: String): ZoneInfo {
        // allocateInstance creates a ZoneInfo without running any constructor. Every field except
        // zoneId therefore keeps its null, zero or false default.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val zone = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, ZoneInfo::class.java) as ZoneInfo
        // zoneId is written through reflection, with access forced open, since no constructor ran
        // to set it.
        ZoneInfo::class.java.getDeclaredField("zoneId").apply { isAccessible = true }.set(zone, id)
        return zone
    }

    /** A month pass of the zone as the backend sends it. */
    private fun monthPass(id: String, applied: Boolean) = mapOf(
        "id" to id, "name" to "one_month_pass", "description" to "30 days of rides", "price" to 19900, "currency" to "SEK",
        "applied" to applied, "active" to true, "expireAt" to 0, "recurrent" to true, "minutesIncluded" to 0,
        "minutesLeft" to 0, "cancelled" to false, "zoneId" to "zone-1", "canCancelImmediately" to false,
        "discountAmount" to 0, "discountedBillingCyclesCount" to 0, "selected" to false, "fullPeriod" to 30,
        "periodUnit" to "PERIOD_UNIT_DAY", "regionKey" to "central", "regionName" to "Central", "tags" to emptyList<String>(),
        "productType" to "period_pass", "periodPassParams" to mapOf("minutesPerDay" to 60, "ridesPerDay" to 0, "minutesPerRide" to 0),
    )

    private fun offer(vararg plans: Map<String, Any?>) {
        // Replaces the zone-1 plan groups with one group holding the given plans. Each call
        // overwrites the previous offer instead of adding to it.
        rig.server.payments.ridePlanGroups["zone-1"] = listOf(mapOf("category" to "top-sellers", "isNew" to false, "ridePlans" to plans.toList()))
    }

    @After
    fun close() = rig.close()

    /**
     * Polls for up to 30 seconds. Each turn idles the main looper so posted work runs, then sleeps
     * 10 ms so backend threads can make progress. After the deadline, check throws an
     * IllegalStateException with the message "timed out".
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
    fun theAppliedPlanIsTheActivePassUntilCancelled() {
        rig.signIn("+46700000137")
        // Members not overridden are delegated to the failing proxy. getState always returns the
        // same LiveData, which holds the zone-1 zone.
        val geo = object : AreaStatusProvider by unused<AreaStatusProvider>() {
            val zoneState = MutableLiveData(zone("zone-1"))
            override fun getState() = zoneState
        }
        // With a SupervisorJob, one failed child does not cancel the keeper's other work in the
        // scope.
        val keeper = PassKeeperImpl(CoroutineScope(SupervisorJob() + Dispatchers.Main), rig.backend, geo, unused<EventTracker>())
        // An empty observer keeps the LiveData active, so it keeps updating while the test polls
        // its value.
        keeper.state.observeForever { }

        // Of the two plans only plan-2 is marked applied, so it is the plan the Active state must
        // hold.
        offer(monthPass("plan-1", applied = false), monthPass("plan-2", applied = true))
        runBlocking { keeper.onPassPurchase("zone-1") }
        awaitThat { keeper.state.value is PassKeeper.PassState.Active }
        assertEquals("plan-2", (keeper.state.value as PassKeeper.PassState.Active).ridePlan.id)

        // Neither plan is applied before the cancellation is reported, which is the server state
        // the expected Inactive result goes with.
        offer(monthPass("plan-1", applied = false), monthPass("plan-2", applied = false))
        runBlocking { keeper.onPassCancelled("zone-1") }
        awaitThat { keeper.state.value == PassKeeper.PassState.Inactive }
    }
}
