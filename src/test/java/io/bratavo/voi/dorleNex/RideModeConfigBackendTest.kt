/*
 * Checks the backend client's ride mode config against a stub backend zone that needs three rides
 * before a rider leaves the beginner mode. The test signs in, changes the rider's record on the
 * server, and reads the config twice: first while restricted, then with the restriction lifted. It
 * then asks for an unknown zone and expects a NotFoundException failure.
 */
package io.bratavo.voi.dorleNex

import android.app.Application
import app.dorlenex.ActionStatus
import app.dorlenex.RideRestriction
import app.result.Result2
import io.bratavo.common.data.backend.NotFoundException
import io.bratavo.voi.backend.BackendApi
import io.bratavo.voi.backend.BackendTestRig
import io.bratavo.voi.stubserver.StubBackendServer
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The ride mode the rider rides in, the rider's own or the one the zone forces on new riders. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RideModeConfigBackendTest {
    /**
     * Zone-1 needs 3 rides (beginnerRides) before a rider leaves the beginner mode, and the
     * asserts below count against that.
     */
    private val rig = BackendTestRig().apply {
        server.addZone(StubBackendServer.Zone("zone-1", "Central", "SEK", 500, beginnerRides = 3))
    }

    @After
    fun tearDown() = rig.close()

    @Test
    fun aNewRiderRidesInTheBeginnerModeUntilEnoughRidesAreTaken() = runBlocking {
        rig.signIn(phone = "+46700000016")
        val backend: BackendApi = rig.backend
        // This is the server's own rider record, so changing it changes what later config requests
        // return.
        val rider = rig.server.riderWithPhone("+46700000016")!!.apply { ridesTaken = 1 }

        // The cast fails the test unless the request succeeds; the rider has set no mode, yet
        // beginner is what resolves.
        val forced = (backend.getDorleNexConfig("zone-1", null) as Result2.Success).value
        assertEquals(ActionStatus.NOT_SET, forced.dorleNex)
        assertEquals(ActionStatus.BEGINNER, forced.resolvedDorleNex)
        // With 1 of 3 rides taken, the details report 3 - 1 = 2 rides yet to take.
        assertEquals(RideRestriction.RestrictionByExperienceDetails(ridesYetToTake = 2, requiredNumberOfRides = 3), forced.appliedRestriction!!.details)

        // Reaching the 3 required rides lifts the restriction, so the rider's own DEFAULT mode is
        // what resolves.
        rider.ridesTaken = 3
        rider.dorleNex = "DEFAULT"
        val free = (backend.getDorleNexConfig("zone-1", null) as Result2.Success).value
        assertNull(free.appliedRestriction)
        assertEquals(ActionStatus.DEFAULT, free.resolvedDorleNex)
        assertEquals(3, free.rideCount)

        // A zone the stub does not know fails with the NotFoundException object itself.
        assertEquals(NotFoundException, (backend.getDorleNexConfig("zone-9", null) as Result2.Failure).error)
    }
}
