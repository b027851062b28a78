/*
 * Adds a zone with known prices and a low-battery vehicle to the stub server. It then prechecks
 * that vehicle three ways: by id, by the typed code through precheckRide, and by a map tap through
 * precheckAtMarker. The precheck's price promise token starts a rental with no booking, after
 * which lock, unlock and the vehicle reads are checked against each other. Last, a second rider
 * signs in on the same rig and is refused a precheck of the ridden vehicle. The calls share the
 * rig's single signed-in session, so their order decides which rider makes each request.
 */
package io.bratavo.voi.backend

import android.app.Application
import apicall.LoggingParams
import app.result.Result2
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.voi.ride.BindingAttempt
import io.bratavo.voi.ride.StartRideRequest
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import vehicles.VehicleType

/**
 * Through the backend client: the vehicle's precheck (by id, by the code the
 * rider types or by its map marker) gives its price promise, and the ridden vehicle locks and
 * unlocks.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VehicleBackendTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rig, and tearDown
     * closes it afterwards.
     */
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    /**
     * One fixed rider position shared by every call; its timestamp is taken when the test instance
     * is built.
     */
    private val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)

    @Test
    fun precheckGivesThePricesAndTheRiddenVehicleLocksAndUnlocks() = runBlocking {
        // The zone's fees are set here so that the price components below can be compared: an
        // unlock fee of 1000 and a per-minute cost of 300.
        rig.server.addZone(StubBackendServer.Zone("zone-2", "North", "SEK", 0, unlockFee = 1000, perMinuteCost = 300))
        // The assertion below expects a battery value of 20 to come back as RangeKind.LOW.
        rig.server.addVehicle(StubBackendServer.Vehicle("vehicle-3", "EF56", "zone-2", battery = 20))
        rig.signIn(phone = "+46700000011")
        val backend: BackendApi = rig.backend

        val method = StartRideRequest.PaymentMethod.Method("card-1")
        // precheck returns a pair: the precheck data and a suggestion, and here the suggestion is
        // null.
        val (precheck, suggestion) = (backend.precheck("EF56", location, method, null, LoggingParams(), false) as Result2.Success).value
        assertNull(suggestion)
        val data = precheck!!
        assertEquals("vehicle-3", data.vehicle.id)
        assertEquals(VehicleType.SCOOTER, data.vehicle.type)
        assertEquals(vehicles.RangeKind.LOW, data.vehicle.batteryRange!!.level)
        // The price components come back in this order as pairs of type and base amount, and they
        // match the zone's fees.
        assertEquals(listOf("unlock_fee" to 1000, "per_minute_cost" to 300), data.pricePromise.priceComponents.map { it.type to it.baseAmount })
        assertEquals(15, data.reservationDurationMin)
        // The code the rider types gives the same vehicle and prices.
        val typed = (backend.precheckRide("zone-2", "EF56", location, BindingAttempt.BindingSource.Type, false, false, null) as Result2.Success).value
        assertEquals("vehicle-3", typed.vehicle.id)
        assertEquals(data.pricePromise.priceComponents, typed.pricePromise.priceComponents)
        // Tapping its marker on the map (about 11 m off, at zoom 16) prechecks it too.
        val tapped = backend.precheckAtMarker("zone-2", 0.0001, 0.0, 16.0, "vehicles", location, false, null) as Result2.Success
        assertEquals("vehicle-3", tapped.value.vehicle.id)

        // The booking id is null, so the rental starts straight from the precheck's price promise
        // token without a reservation.
        val start = backend.startRental("vehicle-3", null, data.pricePromise.pricePromiseToken, location, null, false, false, false, "", "app://return")
        assertTrue(start is Result2.Success)
        // The lock and unlock calls take no vehicle id; they act on the rider's current rental,
        // which is why fetchCurrentVehicle shows the lock.
        assertTrue(backend.lockVehicle(LoggingParams()) is Result2.Success)
        assertTrue((backend.fetchCurrentVehicle() as Result2.Success).value.locked)
        assertTrue(backend.unlockFromAnyOrFail(LoggingParams()) is Result2.Success)
        assertFalse((backend.fetchVehicleDetails("vehicle-3") as Result2.Success).value.locked)

        // While it is ridden, another rider's precheck of it is refused.
        rig.signIn(phone = "+46700000012")
        // Signing in again switches the rig's session, so the same backend object now makes the
        // precheck as the second rider and gets HTTP 409.
        val refused = backend.precheck("EF56", location, method, null, LoggingParams(), false) as Result2.Failure
        assertEquals(409, (refused.error as HttpErrorResponse).httpCode)
    }
}
