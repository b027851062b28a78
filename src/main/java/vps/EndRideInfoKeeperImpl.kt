/*
 * Keeps the four end-ride values in plain mutable fields, so the last setter call wins and nothing
 * survives clear; fillEndRideData reads them only when the stored state is the Vps case.
 */
package vps

import io.bratavo.voi.ride.RideDetailsAction
import location.LocationSample
import parking.GameLifecycleObserver
import parking.ParkingPhotoState

class EndRideInfoKeeperImpl : EndRideInfoKeeper {
    private var endRideState: ParkingPhotoState? = null
    private var location: LocationSample? = null
    private var region: GameLifecycleObserver? = null
    private var sessionId: String? = null

    override fun setEndRideState(endRideState: ParkingPhotoState?) {
        this.endRideState = endRideState
    }

    override fun setLocation(location: LocationSample?) {
        this.location = location
    }

    override fun setRegion(region: GameLifecycleObserver?) {
        this.region = region
    }

    override fun getRegion(): GameLifecycleObserver? {
        return this.region
    }

    override fun setSessionId(sessionId: String?) {
        this.sessionId = sessionId
    }

    override fun clear() {
        endRideState = null
        location = null
        region = null
        sessionId = null
    }

    override fun fillEndRideData(endRideData: RideDetailsAction): RideDetailsAction? {
        // Example: state Vps, no stored location, region name "NORTH" and session "s1" give the
        // caller's sessionId and location, vpsRegion "north" and vpsSessionId "s1"; any other
        // state, null included, gives null.
        if (endRideState is ParkingPhotoState.Vps) {
            return RideDetailsAction(
                sessionId = endRideData.sessionId,
                location = location ?: endRideData.location,
                vpsRegion = region?.name?.lowercase(),
                vpsSessionId = sessionId,
            )
        }
        return null
    }
}
