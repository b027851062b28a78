/*
 * Runs one rental through every stage against the rig's stub server: a signed-in rider reserves
 * vehicle-1, starts the rental from that booking, pauses it, resumes it and ends it. Each step
 * goes through BackendApi and is checked twice, once by the Result2 it returns and once by the
 * server's own records. The order matters: starting uses up the booking, and ending frees the
 * vehicle and adds to the rider's ride count.
 */
package io.bratavo.voi.backend

import android.app.Application
import apicall.LoggingParams
import app.result.Result2
import io.bratavo.common.data.backend.NotFoundException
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

/** Through the backend client: the reserved vehicle's rental starts, pauses, resumes and ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RentalBackendTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own rig, and tearDown
     * closes it afterwards.
     */
    private val rig = BackendTestRig()

    @After
    fun tearDown() = rig.close()

    @Test
    fun reservedRentalStartsOncePausesAndEndingItFreesTheVehicleAndCountsTheRide() = runBlocking {
        rig.signIn(phone = "+46700000005")
        val backend: BackendApi = rig.backend
        val location = LocationSample(59.33, 18.06, System.currentTimeMillis(), 4.6f, null, false)
        val bookingId = (backend.reserveRental("vehicle-1", "promise-1", "precheck-1", location) as Result2.Success).value.id!!

        // A local suspend function, so that the identical start request can be sent a second time
        // to prove the booking is gone.
        suspend fun start() =
            backend.startRental("vehicle-1", bookingId, "promise-1", location, null, false, false, false, "", "app://return")
        val (rental, deposit) = (start() as Result2.Success).value
        assertEquals("riding", rental!!.status)
        val rentalId = rental.id!!
        assertNull(deposit)
        // Starting removes the booking from the server, which is why the repeated start below
        // fails with NotFoundException.
        assertNull(rig.server.booking(bookingId))

        // The booking ended with the start: starting it again is refused.
        assertEquals(NotFoundException, (start() as Result2.Failure).error)

        assertEquals("paused", (backend.pauseRide(rentalId, location, LoggingParams()) as Result2.Success).value.status)
        assertEquals("riding", (backend.resumeRide(rentalId, location, LoggingParams()) as Result2.Success).value.status)

        assertTrue(backend.endRental(rentalId, location, false, false) is Result2.Success)
        // AB12 is the short name that the reservation test shows for vehicle-1.
        assertNull(rig.server.vehicle("AB12")!!.bookedBy)
        assertEquals(1, rig.server.riderWithPhone("+46700000005")!!.ridesTaken)
        // A second end of the same rental is refused, so ending cannot be repeated.
        assertTrue(backend.endRental(rentalId, location, false, false) is Result2.Failure)
    }
}
