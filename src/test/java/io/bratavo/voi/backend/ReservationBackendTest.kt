/*
 * Checks the two reservation paths of the backend client against the rig's stub server. The first
 * path makes the pre-ride deposit query and books vehicle AB12 by its short name, is refused a
 * second booking, cancels, and books again. It then reserves and releases a parking spot for a
 * rental id through raw API calls. The second path reserves the prechecked vehicle as a "reserved"
 * rental and cancels it by the rental's id. Every step asserts both the returned Result2 and the
 * stub server's stored state, so each later step depends on the state left by the earlier ones.
 */
package io.bratavo.voi.backend

import android.app.Application
import apicall.LoggingParams
import apicall.handleApiCall
import app.backend.apicall.AnalyticsTrackedCall
import app.backend.apicall.HttpErrorMapper
import app.backend.apicall.NullBodyApiCall
import app.result.Result2
import io.bratavo.common.data.backend.HttpErrorResponse
import io.bratavo.common.data.backend.NotFoundException
import io.bratavo.voi.ride.PreRideReservation
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A signed-in rider reserves a vehicle and a parking spot through the backend client. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReservationBackendTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rig, and tearDown
     * closes it afterwards.
     */
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun riderBooksAVehicleAndReservesThenReleasesAParkingSpot() = runBlocking {
        rig.signIn()
        val backend = rig.backend

        // The generic handleApiCall is given the call object and the expected PreRideReservation
        // type explicitly; its Success value is the decoded reservation.
        val preRide = (backend.handleApiCall<Any?, PreRideReservation>(
            AnalyticsTrackedCall("zone-1", "promise-1", LoggingParams())
        ) as Result2.Success).value
        assertTrue(preRide.required)
        // The amount is in cents, so 500 stands for 5.00 in SEK.
        assertEquals(500, preRide.amount.centsAmount)
        assertEquals("SEK", preRide.amount.currencyCode)
        assertEquals(PreRideReservation.ReservationType.DEPOSIT, preRide.reservationType)

        val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        // The vehicle card books the vehicle by its short name.
        val booking = backend.reserveVehicle(at = location, vehicleId = "AB12", zoneId = "zone-1", promiseToken = "promise-1")
        val bookingId = (booking as Result2.Success).value.id
        // The server's vehicle record points back at the new booking, and the booking keeps the
        // zone it was made in.
        assertEquals(bookingId, rig.server.vehicle("AB12")!!.bookingId)
        assertEquals("zone-1", rig.server.booking(bookingId)!!.zoneId)

        // The vehicle is held: a second booking is refused with the server's error code.
        val second = backend.reserveVehicle(at = location, vehicleId = "AB12", zoneId = "zone-1", promiseToken = "promise-1")
        // The refusal is unwrapped in two layers: the failure's error is an HttpErrorResponse, and
        // its errorObject is the mapped BackendRiderHttpError that carries the code.
        val refusal = (second as Result2.Failure).error as HttpErrorResponse
        assertEquals(409, refusal.httpCode)
        assertEquals("VEHICLE_NOT_AVAILABLE", (refusal.errorObject as HttpErrorMapper.BackendRiderHttpError).errorCode)

        // Cancelled, the booking frees the vehicle for the next booking.
        assertTrue(backend.handleApiCall<Any?, Unit>(NullBodyApiCall()) is Result2.Success)
        assertNull(rig.server.vehicle("AB12")!!.bookedBy)
        // Booking the vehicle again at once proves it was freed; a cleared bookedBy alone would
        // not show this.
        assertTrue(backend.reserveVehicle(at = location, vehicleId = "AB12", zoneId = "zone-1", promiseToken = "promise-1") is Result2.Success)

        // The lambda form of handleApiCall passes in the API and the rider's token and sends the
        // raw parking-spot request.
        val reserved = backend.handleApiCall<Unit, Unit> { api, token, _ ->
            api.reserveParkingSpot(token, ApiReserveParkingSpotRequest("spot-1", listOf("rental-1")))
        }
        assertTrue(reserved is Result2.Success)
        // The spot keeps its rental ids as a set, so the check compares against a set with one
        // element.
        assertEquals(setOf("rental-1"), rig.server.parkingSpot("spot-1")!!.rentalIds)

        backend.handleApiCall<Unit, Unit> { api, token, _ ->
            api.releaseParkingSpots(token, ApiReleaseParkingSpotsRequest(listOf("rental-1")))
        }
        // Releasing by rental id empties the spot's set, while the spot itself still exists.
        assertEquals(emptySet<String>(), rig.server.parkingSpot("spot-1")!!.rentalIds)
        // Nothing was added to the rig's reports during the whole flow.
        assertNull(rig.reports.firstOrNull())
    }

    /** The ride manager's reservation: the prechecked vehicle becomes a reserved rental, cancelled by its id. */
    @Test
    fun riderReservesThePrecheckedVehicleAsARentalAndCancelsItById() = runBlocking {
        rig.signIn()
        val backend: BackendApi = rig.backend
        val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)

        val rental = (backend.reserveRental("vehicle-1", "promise-1", "precheck-1", location) as Result2.Success).value
        assertEquals("reserved", rental.status)
        assertEquals("AB12", rental.vehicle!!.short)
        // The reservation carries an expiry later than its start time, so a reserved rental lasts
        // only a limited time.
        assertTrue(rental.expiresAt!! > rental.startedAt!!)
        assertEquals(rental.id, rig.server.vehicle("AB12")!!.bookingId)

        // Only the rider's own booking can be cancelled; an unknown id leaves the vehicle held.
        val unknown = backend.cancelBooking("no-such-booking", location) as Result2.Failure
        // NotFoundException is used as a single value here, so the check is plain equality.
        assertEquals(NotFoundException, unknown.error)
        assertEquals(rental.id, rig.server.vehicle("AB12")!!.bookingId)

        // The rental's id is also the booking id, so cancelBooking accepts it and clears bookedBy.
        assertTrue(backend.cancelBooking(rental.id!!, location) is Result2.Success)
        assertNull(rig.server.vehicle("AB12")!!.bookedBy)
    }
}
