/*
 * Checks RideSessionKeeperImpl against a real backend client that BackendTestRig points at a stub
 * server. Each test signs in a new rider, starts a rental directly at the backend, and then has
 * the keeper fetch the current ride. The main looper is idled before rideState is read, so the
 * keeper's LiveData updates have landed. The keeper launches its work in the test's runBlocking
 * scope, so runBlocking does not return until those child coroutines are done.
 */
package io.bratavo.voi.ride

import android.app.Application
import android.os.Looper
import apicall.LoggingParams
import app.result.Result2
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.backend.BackendTestRig
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ride.PrecheckData

/** The ride session keeper reads the ride under way and the rentals, prechecks and ends rides through the backend client and the rider data mapper. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideSessionKeeperBackendTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own rig and server, and
     * tearDown closes it.
     */
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun theRideUnderWayAndTheRentalComeFromTheBackend() = runBlocking {
        rig.signIn(phone = "+46700000021")
        val backend: BackendApi = rig.backend
        val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        val rental = (backend.startRental("vehicle-1", null, "promise-1", location, null, false, false, false, "", "app://return")
            as Result2.Success).value.first!!
        // The backend's times travel in whole seconds.
        val startedAtSecond = rental.startedAt!! / 1000 * 1000

        // The keeper gets runBlocking's own scope, so every coroutine it launches belongs to this
        // test.
        val keeper = RideSessionKeeperImpl(backend, this)
        keeper.rideState.observeForever { }
        // Passing null for both the location and the maximum distance fetches the ride with no
        // distance limit.
        keeper.fetchCurrentRide(deviceLocation = null, maxDistance = null)
        shadowOf(Looper.getMainLooper()).idle()
        // The !! operators fail the test if the fetch left no session in rideState.
        val session = keeper.rideState.value!!.rideSession!!
        assertEquals(rental.id, session.id)
        assertEquals("vehicle-1", session.vehicleId)
        assertEquals(startedAtSecond, session.startTimestamp)
        val rentals = keeper.rideState.value!!.activeRentalState!!
        assertEquals(rental.id, rentals.rentals.single().id)
        assertEquals(startedAtSecond, rentals.rentals.single().startedAt)
    }

    /** The keeper prechecks the vehicle, and ends the ride started with its price promise. */
    @Test
    fun theKeeperPrechecksAndEndsTheRide() = runBlocking {
        rig.signIn(phone = "+46700000022")
        val backend: BackendApi = rig.backend
        val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        val keeper = RideSessionKeeperImpl(backend, this)
        keeper.rideState.observeForever { }

        // The vehicle card's precheck gives the vehicle and the price the keeper's start checks again.
        val card = (backend.precheckVehicle("vehicle-1", location, LoggingParams()) as Result2.Success<*>).value as PrecheckData
        // The result's pair holds the keeper's own precheck and the session id it was given.
        val (precheck, sessionId) = (keeper.startSession(location, card.vehicle, null, null, "session-1", "", null, "order-1",
            card.pricePromise, false, false) as Result2.Success).value
        assertEquals("session-1", sessionId)
        assertEquals("vehicle-1", precheck!!.vehicle.id)
        // The rental is started with the price promise token from the keeper's precheck, so that
        // precheck is the one the ride runs on.
        val rentalId = (backend.startRental("vehicle-1", null, precheck.pricePromise.pricePromiseToken, location, null, false, false, false, "", "app://return")
            as Result2.Success).value.first!!.id!!
        // The keeper has to know the ride under way before endSession can end it.
        keeper.fetchCurrentRide(deviceLocation = null, maxDistance = null)
        shadowOf(Looper.getMainLooper()).idle()

        val end = LocationSample(59.34, 18.07, System.currentTimeMillis(), 4.6f, null, false)
        val details = (keeper.endSession(RideDetailsAction(rentalId, end), false, false) as Result2.Success).value.completedRideDetails!!
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(rentalId, details.id)
        assertEquals("AB12", details.vehicleShort)
        // 1e-9 is the tolerance for comparing the latitude as a double.
        assertEquals(59.34, details.endLoc.latitude, 1e-9)
        assertEquals("SEK", details.ridePrice.currencyCode)
        // After the end, the keeper clears the session from its state.
        assertEquals(null, keeper.rideState.value!!.rideSession)
        assertEquals("ended", rig.server.rental(rentalId)!!.status)
        // No ride is under way any more: a second end is refused.
        assertTrue(keeper.endSession(RideDetailsAction(rentalId, end), false, false) is Result2.Failure)
    }
}
