/*
 * Checks when EndRideInfoKeeperImpl.fillEndRideData changes the end-of-ride action: with a Vps
 * state it returns the ride with the keeper's location, region and scan session; without one, or
 * after clear, it returns null.
 */
package vps

import io.bratavo.voi.ride.RideDetailsAction
import location.LocationSample
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import parking.GameLifecycleObserver
import parking.ParkingPhotoState

/** What a VPS scan adds to the end of a ride. */
class EndRideInfoKeeperImplTest {
    private val gps = LocationSample(59.33, 18.06, 1L, 12f, null, false)
    private val vps = LocationSample(59.3301, 18.0601, 2L, 1f, null, false)
    /**
     * The ride starts with the GPS sample.
     */
    private val ride = RideDetailsAction(sessionId = "ride-1", location = gps)

    @Test
    fun vpsScanReplacesGpsLocationAndAddsRegionAndScanSession() {
        val keeper = EndRideInfoKeeperImpl()
        keeper.setEndRideState(ParkingPhotoState.Vps(GameLifecycleObserver.PRIMARY))
        keeper.setLocation(vps)
        keeper.setRegion(GameLifecycleObserver.GPS_FALLBACK)
        keeper.setSessionId("scan-9")

        // sessionId comes from the ride, the rest from the keeper; GPS_FALLBACK is sent as
        // gps_fallback.
        assertEquals(
            RideDetailsAction("ride-1", vps, vpsRegion = "gps_fallback", vpsSessionId = "scan-9"),
            keeper.fillEndRideData(ride),
        )
    }

    @Test
    fun noVpsStateOrClearedKeeperAddsNothing() {
        val keeper = EndRideInfoKeeperImpl()
        // A location with no end-ride state is not enough.
        keeper.setLocation(vps)
        assertNull(keeper.fillEndRideData(ride))

        keeper.setEndRideState(ParkingPhotoState.Vps())
        keeper.clear()
        assertNull(keeper.fillEndRideData(ride))
    }
}
