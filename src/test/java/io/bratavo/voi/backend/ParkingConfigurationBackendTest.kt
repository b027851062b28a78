/*
 * Adds to BackendTestRig a zone whose parking photo is "mandatory", plus a vehicle in that zone,
 * then signs a rider in. The test starts one rental in that zone and one in the rig's zone-1
 * through startRental. It asks fetchParkingConfiguration for each, with the same body describing a
 * wide and an ultra_wide photo. The first gives a single mandatory photo flow before the ride
 * ends, and the second gives no flow.
 */
package io.bratavo.voi.backend

import android.app.Application
import app.backend.apicall.ParkingConfigurationRequestBody
import app.result.Result2
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.runBlocking
import location.LocationSample
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import parking.ParkingPhotoMeta
import parking.ParkingPhotoSource
import parking.ParkingPhotoState

/** The parking assessments ending a rental asks for, as the parking flow fetches them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingConfigurationBackendTest {
    /**
     * Only zone-3 sets a parking photo. The rig's zone-1 is created without one.
     */
    private val rig = BackendTestRig().apply {
        server.addZone(StubBackendServer.Zone("zone-3", "South", "SEK", 0, parkingPhoto = "mandatory"))
        server.addVehicle(StubBackendServer.Vehicle("vehicle-3", "EF56", "zone-3"))
    }

    @After
    fun tearDown() = rig.close()

    @Test
    fun aMandatoryParkingPhotoIsTakenBeforeTheRideEnds() = runBlocking {
        rig.signIn(phone = "+46700000022")
        val backend: BackendApi = rig.backend
        val location = LocationSample(55.6, 13.0, System.currentTimeMillis(), 4.6f, null, false)
        // Each call starts a new rental on the given vehicle and returns its id. The cast or !!
        // fails if the rental or its id is missing.
        suspend fun rentalOf(vehicleId: String) =
            (backend.startRental(vehicleId, null, "promise-1", location, null, false, false, false, "", "app://return")
                as Result2.Success).value.first!!.id!!
        // The same body is sent for both zones, so only the zone decides whether a flow comes
        // back.
        val body = ParkingConfigurationRequestBody(
            ParkingConfigurationRequestBody.ParkingPhoto(ParkingConfigurationRequestBody.Metadata("wide")),
            ParkingConfigurationRequestBody.ParkingPhoto(ParkingConfigurationRequestBody.Metadata("ultra_wide")),
        )

        val config = (backend.fetchParkingConfiguration("zone-3", rentalOf("vehicle-3"), location, body) as Result2.Success).value
        // single() requires exactly one flow, which is split into the photo state and its timing.
        val (photo, meta) = config.parkingFlows!!.single()
        assertEquals(ParkingPhotoMeta.BEFORE_END_RIDE, meta)
        assertEquals(ParkingPhotoSource.MANDATORY, (photo as ParkingPhotoState.ParkingPhoto).config.source)

        // A zone that asks for no parking photo gives no flow.
        val none = (backend.fetchParkingConfiguration("zone-1", rentalOf("vehicle-1"), location, body) as Result2.Success).value
        // The list is present but empty, rather than null.
        assertTrue(none.parkingFlows!!.isEmpty())
    }
}
